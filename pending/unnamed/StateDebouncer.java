/*
 * Applies an on/off state through a worker handler on the given looper, with a second handler on
 * the main looper for a delayed fallback. A connect step with connected set runs ApplyStateTask
 * straight on the worker. Every other combination shares one AtomicBoolean between a one-second
 * main-looper DelayedTask and a worker DelayedRefreshTask. setEnabled applies a state only when
 * the desired value changes and started is already true.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StateDebouncer {
    public final LooperHandler workerHandler;
    public final LooperHandler mainHandler;
    public final StateStore storage;

    public boolean started;
    public boolean enabled;

    public StateDebouncer(Context context, Looper looper, HandlerFactory handlerFactory) {
        // The application context lets the store outlive the Context passed in.
        storage = new StateStore(context.getApplicationContext());
        workerHandler = handlerFactory.createHandler(looper, null);
        mainHandler = handlerFactory.createHandler(Looper.getMainLooper(), null);
    }

    public final void applyState(boolean connected, boolean isConnectStep) {
        if (connected && isConnectStep) {
            workerHandler.execute(new ApplyStateTask(this, connected, isConnectStep));
            return;
        }

        // A fallback is posted on the main looper after one second; the flag is shared with the worker task.
        AtomicBoolean canceled = new AtomicBoolean(true);
        DelayedTask watchdog = new DelayedTask(this, /* type */ 15, canceled);
        mainHandler.handler.postDelayed(watchdog, 1000L);

        workerHandler.execute(new DelayedRefreshTask(this, canceled, connected, isConnectStep));
    }

    public final void setEnabled(boolean desired) {
        if (this.enabled != desired) {
            this.enabled = desired;
            // connected is always true here, so enabling takes the direct worker path and
            // disabling takes the watchdog path.
            if (started) applyState(true, desired);
        }
    }
}
