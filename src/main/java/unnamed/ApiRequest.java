/*
 * Abstract base for a request made through a Google Play services client, holding its id and
 * argument Bundle. Subclasses supply isReady and the handling of the returned ConnectionResult.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import android.os.Bundle;

public abstract class ApiRequest {
    public final int requestId;
    public final Bundle arguments;
    public final com.google.android.gms.common.internal.BaseGmsClient clientRef;
    public Boolean result;
    public boolean started;
    public final com.google.android.gms.common.internal.BaseGmsClient client;

    public ApiRequest(final com.google.android.gms.common.internal.BaseGmsClient client, final int requestId, final Bundle arguments) {
        // client and clientRef get the same reference; result starts as true and started as false.
        this.client = client;
        this.clientRef = client;
        this.result = true;
        this.started = false;
        this.requestId = requestId;
        this.arguments = arguments;
    }

    public abstract void handleResponse(final ConnectionResult response);

    public abstract boolean isReady();
}
