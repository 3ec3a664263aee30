/*
 * Stores the resumed result and a state label so BusChannel.readWithTimeout can continue on the
 * same owner after it suspended.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of BusChannel.readWithTimeout; resuming re-enters the call.
public final class ResumeCallSuspend extends ContinuationImpl {

    public Object result;
    public int label;
    public final BusChannel owner;

    public ResumeCallSuspend(BusChannel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks this as a resumption before readWithTimeout is called again
        // with this continuation.
        this.label |= Integer.MIN_VALUE;
        return owner.readWithTimeout(0L, this);
    }
}
