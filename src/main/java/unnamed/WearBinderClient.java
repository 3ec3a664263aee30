/*
 * Wraps an IBinder, passing the descriptor string and int unchanged to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class WearBinderClient extends RemoteProxy {
    public WearBinderClient(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
