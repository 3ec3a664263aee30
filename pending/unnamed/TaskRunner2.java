/*
 * Runs a suspendable block as a job: the constructor turns the block into a continuation whose
 * receiver and completion are both this job, and run starts it once through the context's
 * interceptor.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class TaskRunner2 extends ActiveJob {
    public final Continuation job;

    public TaskRunner2(CoroutineContext parentContext, Function2 block) {
        super(parentContext, false);
        this.job = ((SuspendBlock) block).create(this, this);
    }

    @Override
    public final void run() {
        Continuation continuation = this.job;
        try {
            CancellableDispatch.resumeCancellable(IntrinsicsKt.intercepted(continuation), Unit.INSTANCE);
        } catch (Throwable cause) {
            // The wrapper is removed so the job fails with, and the caller sees, the original
            // cause.
            if (cause instanceof WrappedException) {
                cause = ((WrappedException) cause).wrapped;
            }
            resumeWith(Preconditions.createFailure(cause));
            // sneakyThrow lets a checked cause escape run without being wrapped.
            throw TaskRunner2.<RuntimeException>sneakyThrow(cause);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
