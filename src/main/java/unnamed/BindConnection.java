package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The connection ServiceBindingHandler binds its service with. It is bound only to keep the service
 * alive while messages are dispatched, so it ignores the callbacks.
 */
public final class BindConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
