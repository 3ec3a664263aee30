/*
 * A one-shot future guarded by its own monitor. set, setException and cancel all go through
 * finish, and only the first call records an outcome; later calls return false. Waiting get calls
 * block on the monitor until finish calls notifyAll. Listeners added before completion are queued
 * with their executors and run once after completion; listeners added later run at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The future that a completer completes: with a value (set), a failure (setException) or by
 * cancellation.
 */
public final class CompleterFuture implements PendingFuture {
    public final FutureCompleter completer;
    /**
     * Each entry is {Runnable, Executor}. The list is emptied on completion.
     */
    private final List<Object[]> listeners = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;

    public CompleterFuture(FutureCompleter completer) {
        this.completer = completer;
    }

    public boolean set(Object result) {
        return finish(result, null, false);
    }

    public boolean setException(Throwable error) {
        return finish(null, error, false);
    }

    private boolean finish(Object result, Throwable error, boolean cancel) {
        List<Object[]> toRun;
        synchronized (this) {
            if (done) return false;
            done = true;
            value = result;
            failure = error;
            cancelled = cancel;
            // The listeners are copied and run after the lock is released. A listener that calls
            // back into this future, or an executor that runs inline, therefore never holds the
            // monitor while it runs.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
            notifyAll();
        }
        for (Object[] l : toRun) ((Executor) l[1]).execute((Runnable) l[0]);
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            // The done check and the add share the lock with finish. A listener is therefore
            // either caught in finish's copy or sees done and runs below; it is never lost.
            if (!done) {
                listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // A future that is already set or failed cannot be cancelled. mayInterruptIfRunning is not
        // used.
        if (!finish(null, null, true)) return false;
        // The producer hears of the cancellation through its completer's cancellationFuture.
        if (completer != null && completer.cancellationFuture instanceof CompleterFuture) {
            ((CompleterFuture) completer.cancellationFuture).set(null);
        }
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done) wait();
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = end - System.nanoTime();
            // The deadline is fixed once, so an early wakeup only shortens the remaining wait. A
            // zero or negative timeout throws TimeoutException at once if the future is not done.
            if (left <= 0) throw new TimeoutException();
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private Object result() throws ExecutionException {
        // Cancellation throws CancellationException even from get. A failure is wrapped so the
        // caller reaches the original cause through getCause.
        if (cancelled) throw new CancellationException();
        if (failure != null) throw new ExecutionException(failure);
        return value;
    }
}
