/*
 * Completes a shared TaskCompletionState with either a result or an exception. Each setter marks
 * the state complete and stores the outcome under the state's lock, then flushes the listeners
 * once the lock has been released.
 */
package unnamed;

import java.util.Objects;

public final class CompletionSource {

    public final TaskCompletionState task;

    public CompletionSource() {
        TaskCompletionState taskCompletionState = new TaskCompletionState();
        task = taskCompletionState;
    }

    public final void setResult(Object result) {
        TaskCompletionState taskCompletionState = task;
        synchronized(taskCompletionState.lock) {
            // ensureNotComplete runs under the lock, so two concurrent completions cannot both
            // pass the check.
            taskCompletionState.ensureNotComplete();
            taskCompletionState.complete = true;
            taskCompletionState.result = result;
        }
        taskCompletionState.listeners.flush(taskCompletionState);
    }

    public final void trySetException(Exception exception) {
        TaskCompletionState taskCompletionState = task;
        taskCompletionState.getClass();
        // A null exception is rejected before the lock is taken.
        Objects.requireNonNull(exception, "Exception must not be null");
        synchronized(taskCompletionState.lock) {
            // Unlike setException, a second completion is ignored here rather than rejected, and
            // listeners are not flushed again.
            if (taskCompletionState.complete) {
                return;
            }
            taskCompletionState.complete = true;
            taskCompletionState.exception = exception;
        }
        taskCompletionState.listeners.flush(taskCompletionState);
    }

    public final void setException(Exception exception) {
        TaskCompletionState taskCompletionState = task;
        taskCompletionState.getClass();
        synchronized(taskCompletionState.lock) {
            // Like setResult, this requires an incomplete task, and it stores the exception
            // without a null check.
            taskCompletionState.ensureNotComplete();
            taskCompletionState.complete = true;
            taskCompletionState.exception = exception;
        }
        taskCompletionState.listeners.flush(taskCompletionState);
    }
}
