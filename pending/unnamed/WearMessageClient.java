/*
 * Wraps telemetry bytes for a receiver and id in a payload and submits it as one request through
 * the base client. The request is marked enabled and lists one required feature.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import android.content.Context;

public final class WearMessageClient extends BaseClient {

    /**
     * Shared by every instance of this client. It is final and is assigned once, in the static
     * block below, when the class loads.
     */
    public static final ClientApi API;
    static {
        ClientSettings settings = new ClientSettings();
        ClientBuilder builder = new ClientBuilder(2);
        API = new ClientApi("ClientTelemetry.API", builder, settings);
    }

    public CommandRequest uploadTelemetry(final String receiverId, final String id, final byte[] telemetryData) {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.enabled = true;
        // The executor is built from this client and all three arguments.
        requestBuilder.executor = new TelemetryPayload(this, receiverId, id, telemetryData);
        requestBuilder.code = 24020;
        requestBuilder.features = new Feature[] { Features.CLIENT_TELEMETRY };
        // The request is rebuilt from the first builder's features, enabled flag and code, so all
        // three must be set before this line.
        RequestBuilder requestBuilder2 = new RequestBuilder(requestBuilder, requestBuilder.features, requestBuilder.enabled, requestBuilder.code);
        return submitRequest(0, requestBuilder2);
    }

    public WearMessageClient(final Context context, final ClientApi api, final ConnectionSettings settings, final ClientCallbacks clientCallbacks) {
        super(context, api, settings, clientCallbacks);
    }

}
