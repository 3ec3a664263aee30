/*
 * Adapts a callable to RunnableScheduledFuture so it can sit in a delay-ordered scheduler queue.
 * The backing future comes from ParcelWriter.getFuture, given a helper built from this object, the
 * Android handler and the callable. get, cancel and the status checks all go to that backing
 * future. Delay is measured against a fixed wall-clock trigger time. run() takes whatever
 * completer is stored and clears it, so a stored completer receives a result at most once.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class DelayedCallableFuture implements RunnableScheduledFuture {

    /**
     * Starts empty; run() swaps it out for null so the callable's result is delivered at most once
     * per stored completer.
     */
    public final AtomicReference<FutureCompleter> completer = new AtomicReference<>(null);
    public final Callable<?> callable;
    public final AdapterFuture future;
    /**
     * Absolute due time in milliseconds on the System.currentTimeMillis clock.
     */
    public final long triggerTime;

    @Override
    public final Object get(long timeout, TimeUnit timeUnit)
        throws InterruptedException,
            ExecutionException,
            TimeoutException {
        return this.future.delegate.get(timeout, timeUnit);
    }

    public DelayedCallableFuture(Handler handler, long triggerTime, Callable<?> callable) {
        this.triggerTime = triggerTime;
        this.callable = callable;
        this.future =
                ParcelWriter.getFuture(new EcuProfileStore(this, handler, callable, 20));
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    /**
     * Orders by remaining delay in milliseconds, so a task due in 200 ms sorts before one due in
     * 500 ms.
     */
    @Override
    public final int compareTo(Object obj) {
        Delayed delayed = (Delayed) obj;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        return Long.compare(getDelay(timeUnit), delayed.getDelay(timeUnit));
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.future.delegate.get();
    }

    /**
     * Turns negative once the trigger time has passed. Example: 1,500 ms remaining asked for in
     * seconds gives 1, because TimeUnit.convert truncates.
     */
    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return timeUnit.convert(this.triggerTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.delegate.isDone();
    }

    @Override
    public final boolean isPeriodic() {
        return false;
    }

    /**
     * With no stored completer, including after an earlier run, this returns without calling the
     * callable. An exception from the callable fails the future instead of propagating.
     */
    @Override
    public final void run() {
        FutureCompleter completer = this.completer.getAndSet(null);
        if (completer != null) {
            try {
                completer.set(this.callable.call());
            } catch (Exception e) {
                completer.setException(e);
            }
        }
    }
}
