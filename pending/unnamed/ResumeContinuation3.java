/*
 * Drives the suspending ConnectProgress.connect call from its own continuation. When resumed, it
 * stores the incoming value, flags the label and re-enters connect. It returns the suspension
 * marker unchanged and wraps any other result in JobUtils.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for the suspending ConnectProgress.connect call.
public final class ResumeContinuation3 extends ContinuationImpl {
    public int label;
    public Object result;

    public final ConnectProgress owner;

    public ResumeContinuation3(ConnectProgress owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // Setting the sign bit of label lets connect tell this resumption apart from a fresh call,
        // so the null and zero arguments below are not its inputs.
        this.label |= Integer.MIN_VALUE;
        Object result = this.owner.connect(null, 0, 0L, this);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return new JobUtils(result);
    }
}
