/*
 * Holds the state of one suspended call to the owner's runSuspend. When the call resumes, it
 * stores the result, sets a flag bit in label and calls runSuspend again, passing itself as the
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation4 extends ContinuationImpl {
    public PendingValue pending;
    /**
     * Holds the value passed to the most recent invokeSuspend call.
     */
    public Object result;
    public int label;
    public final TypedHolder owner;

    public SuspendContinuation4(TypedHolder owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before re-entering runSuspend with this continuation.
        this.label |= 0x80000000;
        return this.owner.runSuspend(null, this);
    }
}
