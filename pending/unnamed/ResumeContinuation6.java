/*
 * Holds the state of a suspended DriveFragment.resumeTask call; on resume it stores the delivered
 * value and re-enters resumeTask with itself so the task continues from its saved label.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation6
    extends ContinuationImpl {
    /**
     * Value delivered on resume, read back by resumeTask.
     */
    public Object result;
    public int label;
    public final DriveFragment owner;

    public ResumeContinuation6(DriveFragment driveFragment, Continuation continuationImpl) {
        super(continuationImpl);
        this.owner = driveFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        DriveFragment.resumeTask(this.owner, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
