/*
 * Collects the upstream flow through a DistinctCollector built from this wrapper, a reference cell
 * and the downstream collector. A fresh cell is made on every collect call, so state from an
 * earlier collection never carries over.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public final class FlowWrapper implements ConnectAttempt {
    public final ConnectAttempt upstream;
    public final PairFunction dispatcher;

    public FlowWrapper(ConnectAttempt upstream, PairFunction transformer) {
        this.upstream = upstream;
        this.dispatcher = transformer;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Ref.ObjectRef mutableRef = new Ref.ObjectRef();
        // The cell is seeded with FlowUtils.dropConsecutive before any upstream value reaches the
        // collector.
        mutableRef.element = FlowUtils.dropConsecutive;
        DistinctCollector collector = new DistinctCollector(this, mutableRef, flowCollector);
        Object collect = this.upstream.collect(collector, continuation);
        // A suspended upstream returns the suspension marker unchanged so the caller can resume
        // later; otherwise collection has finished and Unit is returned.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }

}
