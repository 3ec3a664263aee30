package unnamed;


import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CancellableContinuation;



import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/*
 * Build copy of a merged dispatcher. It keeps type 0 (completing a callback from a finished future) and
 * type 6 (resuming a continuation on its dispatcher). Types 1-5 and 7-10 and the default (activity
 * recreation by reflection, list animations, play-services client connections and sign-in, data-holder
 * events, task listeners) are internals of libraries that the first commit does not hold; the whole class
 * stands in pending/leftout/unnamed/TaskRunnable3.java.
 */
/**
 * One Runnable for many unrelated jobs, chosen by taskType. Each case casts target and payload
 * differently, so callers must pass the pair that matches the type or run() fails with a
 * ClassCastException.
 */
public final class TaskRunnable3 implements Runnable {
    public final int taskType;
    public Object payload;
    public final Object target;

    public TaskRunnable3(Object target, Object payload, int bindingType, boolean returnsString) {
        this.taskType = bindingType;
        this.target = target;
        this.payload = payload;
    }

    public TaskRunnable3(Object payload, int bindingType, Object target) {
        this.taskType = bindingType;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only case 5 uses count, to tally the tasks run in a row.
        int count = 0;
        switch (this.taskType) {
            // Completes the callback from the finished future. On success it calls set();
            // otherwise setException() gets the ExecutionException's cause, or the exception
            // itself when the cause is null. The callback receives exactly one of the two.
            case 0:
                CompletionAction callback = (CompletionAction) this.target;
                boolean succeeded = false;
                Object result;
                try {
                    result = AppUtils2.getWhenDone((Future) this.payload);
                    succeeded = true;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    callback.setException(cause == null ? e : cause);
                    result = null;
                } catch (RuntimeException e) {
                    callback.setException(e);
                    result = null;
                } catch (Error e) {
                    callback.setException(e);
                    result = null;
                }
                if (succeeded) {
                    callback.set(result);
                    return;
                }
                return;
            case 6:
                ((CancellableContinuation) this.target).resumeUndispatched((CoroutineDispatcher) this.payload, Unit.INSTANCE);
                return;
            default:
                return;
        }
    }

    @Override
    public String toString() {
        // Only type 0 names its callback; every other type falls back to Object's text.
        switch (this.taskType) {
            case 0:
                return TaskRunnable3.class.getSimpleName() + "," + ((CompletionAction) this.target);
            default:
                return super.toString();
        }
    }
}
