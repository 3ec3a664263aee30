/*
 * Chains two asynchronous steps behind one future. run reads input's outcome, fails or cancels
 * output to match, and otherwise passes the value to action. A listener on the future that action
 * returns then completes output. Every query, wait and listener registration on this object goes
 * to output, so callers only ever see the outcome of the final step.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The future of input followed by action: when input finishes (this runs as its listener), action
 * turns its value into the next future, whose outcome becomes this future's. A failure or
 * cancellation of input, or a throwing action, ends this future the same way.
 */
public final class TransformFuture extends ChainedFuture implements ResultFuture, Runnable {
    public final Action action;
    public final ListenableResult input;
    private final CompleterFuture output;

    public TransformFuture(Action action, ListenableResult input) {
        this.action = action;
        this.input = input;
        // The completer and output refer to each other. The completer must have its future set
        // before anything completes through it.
        FutureCompleter completer = new FutureCompleter();
        this.output = new CompleterFuture(completer);
        completer.future = this.output;
    }

    @Override
    public void run() {
        // If output is already cancelled or failed, the input's value is not needed and action is
        // not called.
        if (this.output.isDone()) {
            return;
        }
        Object value;
        try {
            value = doneValue(this.input);
        } catch (CancellationException e) {
            this.output.cancel(false);
            return;
        } catch (ExecutionException e) {
            // An ExecutionException is unwrapped, so output fails with the throwable that input
            // failed with, not with the wrapper.
            this.output.setException(e.getCause() != null ? e.getCause() : e);
            return;
        } catch (Throwable t) {
            this.output.setException(t);
            return;
        }
        final ListenableResult next;
        try {
            next = this.action.apply(value);
        } catch (Throwable t) {
            this.output.setException(t);
            return;
        }
        // A null future from action fails output here. Otherwise the listener registration below
        // would throw, and output would never finish.
        if (next == null) {
            this.output.setException(new NullPointerException("The action returned null instead of a future"));
            return;
        }
        // With the direct executor, this listener runs on whichever thread completes next, and it
        // copies next's value, failure or cancellation into output.
        next.addListener(() -> {
            try {
                this.output.set(doneValue(next));
            } catch (CancellationException e) {
                this.output.cancel(false);
            } catch (ExecutionException e) {
                this.output.setException(e.getCause() != null ? e.getCause() : e);
            } catch (Throwable t) {
                this.output.setException(t);
            }
        }, MathUtil.directExecutor());
    }

    /** The value of a finished future, waiting through interrupts and keeping the interrupt flag. */
    private static Object doneValue(Future future) throws ExecutionException {
        // Interrupts do not stop the wait. get is retried until it returns or throws, and the
        // interrupt flag is restored afterwards so the caller still sees it.
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        this.output.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Input is cancelled only when cancelling output succeeded. Cancelling an already finished
        // future returns false and leaves input untouched.
        if (!this.output.cancel(mayInterruptIfRunning)) {
            return false;
        }
        this.input.cancel(mayInterruptIfRunning);
        return true;
    }

    @Override
    public boolean isCancelled() {
        return this.output.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.output.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return this.output.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.output.get(timeout, unit);
    }
}
