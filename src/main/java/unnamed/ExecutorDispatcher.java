/*
 * Adapts a plain Executor into a coroutine dispatcher that also supplies delays. dispatch runs
 * blocks on the executor. Timeouts and delayed resumes are scheduled on the executor when it is a
 * ScheduledExecutorService and go to the coroutines default delay otherwise. A rejection by the
 * executor cancels the coroutine's Job with a CancellationException caused by the rejection, and
 * the work then falls back: dispatch reruns the block on the IO dispatcher, and the timed calls
 * use the default delay. Two dispatchers are equal when they wrap the same executor object.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuationKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends ExecutorCoroutineDispatcher implements Delay {
    public final Executor executor;

    @Override
    public final Executor getExecutor() {
        return this.executor;
    }

    @Override
    public final Object delay(long time, Continuation continuation) {
        return Delay.DefaultImpls.delay(this, time, continuation);
    }

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        Method removeOnCancelPolicyMethod = RemoveOnCancelPolicyReflection.removeOnCancelPolicyMethod;
        // Only for a ScheduledThreadPoolExecutor, the method held by
        // RemoveOnCancelPolicyReflection is invoked with true, if that method was found. Any
        // exception from the reflective call is swallowed, so construction always succeeds with
        // the executor as given.
        try {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor) executor : null;
            if (scheduledThreadPoolExecutor != null) {
                Method method = RemoveOnCancelPolicyReflection.removeOnCancelPolicyMethod;
                if (method != null) {
                    method.invoke(scheduledThreadPoolExecutor, Boolean.TRUE);
                }
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext2, Runnable runnable) {
        try {
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            CancellationException cancellationException = new CancellationException("The task was rejected");
            cancellationException.initCause(e);
            Job job = (Job) coroutineContext2.get(Job.Key);
            if (job != null) {
                job.cancel(cancellationException);
            }
            Dispatchers.getIO().dispatch(coroutineContext2, runnable);
        }
    }

    @Override
    public final void close() {
        // Only an ExecutorService can be shut down. A plain Executor is left as is, and shutdown
        // lets tasks already submitted finish.
        ExecutorService executorService = this.executor instanceof ExecutorService ? (ExecutorService) this.executor : null;
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is by identity of the wrapped executor, matching hashCode's identityHashCode,
        // so two dispatchers over one executor are equal and hash alike.
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).executor == this.executor;
    }

    @Override
    public final DisposableHandle invokeOnTimeout(long j, Runnable runnable, CoroutineContext coroutineContext2) {
        ScheduledExecutorService scheduledExecutorService = this.executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) this.executor : null;
        ScheduledFuture schedule = null;
        if (scheduledExecutorService != null) {
            try {
                // The delay j is in milliseconds.
                schedule = scheduledExecutorService.schedule(runnable, j, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e);
                Job job = (Job) coroutineContext2.get(Job.Key);
                if (job != null) {
                    job.cancel(cancellationException);
                }
            }
        }
        // A null future means the executor cannot schedule or it rejected the task. Both cases
        // fall back to the default delay, and after a rejection the Job has already been
        // cancelled.
        if (schedule != null) {
            return new DisposableFutureHandle(schedule);
        }
        return DefaultExecutorKt.getDefaultDelay().invokeOnTimeout(j, runnable, coroutineContext2);
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public final void scheduleResumeAfterDelay(long j, CancellableContinuation completionSink) {
        ScheduledExecutorService scheduledExecutorService = this.executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) this.executor : null;
        ScheduledFuture schedule = null;
        if (scheduledExecutorService != null) {
            // TaskRunnable3 in mode 6 holds this dispatcher and the continuation. It is the task
            // scheduled to run after j milliseconds.
            TaskRunnable3 taskRunnable3 = new TaskRunnable3(this, 6, completionSink);
            CoroutineContext context = completionSink.getContext();
            try {
                schedule = scheduledExecutorService.schedule(taskRunnable3, j, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e);
                Job job = (Job) context.get(Job.Key);
                if (job != null) {
                    job.cancel(cancellationException);
                }
            }
        }
        if (schedule != null) {
            // The scheduled future is tied to the continuation's cancellation through a
            // CancelHandlerWrapper in mode 0.
            CancellableContinuationKt.invokeOnCancellation(completionSink, new CancelHandlerWrapper(0, schedule));
        } else {
            // Without a future, the whole wait, including resuming the continuation, is handed to
            // the default delay.
            DefaultExecutorKt.getDefaultDelay().scheduleResumeAfterDelay(j, completionSink);
        }
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }
}
