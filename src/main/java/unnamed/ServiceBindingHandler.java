/*
 * Handler that keeps a wear command listener service bound while it has messages to process: it
 * binds before dispatching a message and unbinds when no message with what 0 remains queued. The
 * bound flag is read and written under this handler's lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ecupulse.app.wear.WearCommandListenerService;

public final class ServiceBindingHandler extends Handler {
    public final BindConnection connection;
    public boolean bound;
    public final WearCommandListenerService service;

    public ServiceBindingHandler(WearCommandListenerService wearCommandListenerService, Looper looper) {
        super(looper);
        service = wearCommandListenerService;
        Looper.getMainLooper();
        connection = new BindConnection();
    }

    public final synchronized void unbindIfBound(String str) {
        if (!bound) {
            return;
        }
        if (Log.isLoggable("WearableLS", 2)) {
            String valueOf = String.valueOf(service.x);
            new StringBuilder(str.length() + 17 + valueOf.length());
        }
        try {
            // Errors from unbinding are ignored and the flag is cleared anyway, so a later message
            // binds again.
            service.unbindService(connection);
        } catch (RuntimeException unused) {
        }
        bound = false;
    }

    // Binds before each message and unbinds once the queue is empty.
    @Override
    public final void dispatchMessage(Message message) {
        synchronized (this) {
            if (!bound) {
                if (Log.isLoggable("WearableLS", 2)) {
                    String valueOf = String.valueOf(service.x);
                    "bindService: ".concat(valueOf);
                }
                WearCommandListenerService target = service;
                BindConnection bindConnection = connection;
                // Flag 1 is Context.BIND_AUTO_CREATE, creating the target service if needed.
                target.bindService(target.X, bindConnection, 1);
                bound = true;
            }
        }
        try {
            super.dispatchMessage(message);
        } finally {
            // Runs even when handling throws; only messages with what 0 count as pending work.
            if (!hasMessages(0)) {
                unbindIfBound("dispatch");
            }
        }
    }
}
