/*
 * Builds a channel-backed flow that, when collected, runs a relay coroutine for the collector
 * inside a new scope; create produces copies with a different context, capacity or overflow
 * policy.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.channels.BufferOverflow;

public final class ScopedFlowCollector2 extends SourceChannelFlow {
    public final TripleFunction scope;

    public ScopedFlowCollector2(TripleFunction triple, ConnectAttempt connectAttempt, CoroutineContext context, int i, BufferOverflow bufferOverflow) {
        super(i, bufferOverflow, context, connectAttempt);
        this.scope = triple;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = MathUtil.runScoped(new RelayCoroutine(this, collector, null), continuation);
        // Passes the suspension marker back unchanged so the caller suspends; otherwise collection
        // has finished and Unit is returned.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final ChannelFlowBase create(CoroutineContext context, int i, BufferOverflow bufferOverflow) {
        // Keeps the same scope function and inherited source, so only the channel settings change.
        return new ScopedFlowCollector2(this.scope, this.source, context, i, bufferOverflow);
    }
}
