/*
 * Holds suspended state for ScopedFlowCollector.emit: a saved value, the latest result and a
 * resume label; resuming re-enters emit with this same continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl
{
    public Object L$0;
    public Object result;
    public int label;
    public final ScopedFlowCollector owner;
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label marks the next emit call as a resumption rather than a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
    
    public DelegatingContinuation(final ScopedFlowCollector owner, final Continuation completion) {
        super(completion);
        this.owner = owner;
    }
}
