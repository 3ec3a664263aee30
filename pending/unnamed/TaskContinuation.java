/*
 * Continuation frame for a suspending collect on ResultChannel. Its fields hold the values kept
 * across suspension. When resumed, it records the result and calls runCollect again with itself as
 * the continuation.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TaskContinuation extends ContinuationImpl {
    public ResultChannel currentChannel;

    public FlowCollector source;

    public PendingWindowCoalescer coalescer;

    public ActiveJob job;

    public Object result;

    public int label;

    public final ResultChannel owner;

    public TaskContinuation(final ResultChannel owner, final Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps the lower bits of the saved state for runCollect to
        // read.
        label |= Integer.MIN_VALUE;
        ResultChannel.runCollect(owner, null, this);
        // The caller is always told the call suspended; the work carries on inside runCollect.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
