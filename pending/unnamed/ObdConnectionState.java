/*
 * Holds mutable connection state in public fields, plus the context and a transport that the
 * constructor builds from that context.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class ObdConnectionState {
    public boolean connected;
    public long lastTimestamp;
    public Handler handler;
    public HolderWrapper callback;
    public int retryCount;
    public final Context context;
    public CallInterceptor transport;

    public ObdConnectionState(Context context) {
        this.context = context;
        transport = new WearAssetStore(context, (byte) 0);
    }
}
