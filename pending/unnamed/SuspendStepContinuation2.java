/*
 * Kotlin continuation for SuspendOwner.step: it stores the resumed value and the state-machine
 * label between suspensions, and each resumption re-enters step with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStepContinuation2 extends ContinuationImpl {
    public ClientSettings scope;
    public ContinuationState context;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public SuspendStepContinuation2(SuspendOwner owner2, Continuation continuation) {
        super(continuation);
        owner = owner2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit marks this call as a resumption, so step reads its saved label
        // instead of treating the call as a fresh start.
        label |= Integer.MIN_VALUE;
        return owner.step(null, this);
    }
}
