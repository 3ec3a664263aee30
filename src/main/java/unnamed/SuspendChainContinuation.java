/*
 * Kotlin continuation for ProgressFlowHolder.observe: it keeps the Mutex, resumed value and
 * state-machine label across suspensions, and each resumption calls observe again with itself.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendChainContinuation extends ContinuationImpl {
    public Mutex channel;
    public Object result;
    public int label;
    public final ProgressFlowHolder owner;

    public SuspendChainContinuation(ProgressFlowHolder owner2, Continuation continuation) {
        super(continuation);
        owner = owner2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit tells observe this is a resumption, so it continues from the saved
        // label instead of starting over.
        label |= Integer.MIN_VALUE;
        return owner.observe(this);
    }
}
