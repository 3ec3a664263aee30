/*
 * Forwards events to a delegate listener until cancel is called. The AtomicBoolean lets a cancel
 * from another thread reach later onEvent calls.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CancellableListener implements EventListener {
    public final EventListener delegate;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public CancellableListener(EventListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(Event event) {
        if (!cancelled.get()) {
            delegate.onEvent(event);
        }
    }

    public final void cancel() {
        cancelled.set(true);
    }
}
