package unnamed;

import java.util.concurrent.Executor;

/**
 * The side of a CompleterFuture that its producer holds: it completes the future with a value
 * (set, complete), a failure (setException, fail) or by cancelling it. tag names the producer for
 * debugging. cancellationFuture completes when the future is cancelled, and runs the cancel
 * listeners.
 */
public final class FutureCompleter {
    public Object tag;
    public CompleterFuture future;
    public PendingFuture cancellationFuture;

    public boolean set(Object value) {
        CompleterFuture f = this.future;
        return f != null && f.set(value);
    }

    public boolean setException(Throwable error) {
        CompleterFuture f = this.future;
        return f != null && f.setException(error);
    }

    public boolean setCancelled() {
        CompleterFuture f = this.future;
        return f != null && f.cancel(true);
    }

    public boolean complete(Object value) {
        return set(value);
    }

    public boolean fail(Throwable error) {
        return setException(error);
    }

    public void addCancelListener(Runnable listener, Executor executor) {
        PendingFuture c = this.cancellationFuture;
        if (c != null) c.addListener(listener, executor);
    }
}
