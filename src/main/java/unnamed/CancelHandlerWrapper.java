/*
 * Coroutine cancel handler whose behavior depends on id. Id 0 cancels a ScheduledFuture without
 * interrupting it, id 1 forwards the cause to an ItemSelectionListener, and any other id disposes
 * a DisposableHandle. toString mirrors the same three cases.
 */
package unnamed;

import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.DisposableHandle;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandlerWrapper implements CancelHandler {
    public final Object target;
    public final int id;

    public CancelHandlerWrapper(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void invoke(Throwable cause) {
        // target must have the type expected for id, or the cast throws ClassCastException when
        // the handler runs.
        if (id != 0) {
            if (id != 1) {
                ((DisposableHandle)target).dispose();
                return;
            }
            ((ItemSelectionListener)target).invoke(cause);
            return;
        }
        ((ScheduledFuture)target).cancel(false);
    }

    @Override
    public final String toString() {
        if (id != 0) {
            if (id != 1) {
                return "DisposeOnCancel[" + target + ']';
            }
            return "CancelHandler.UserSupplied[" + ((ItemSelectionListener)target).getClass().getSimpleName() + '@' + DebugStringsKt.getHexAddress(this) + ']';
        }
        return "CancelFutureOnCancel[" + target + ']';
    }
}
