package unnamed;

public final class FlowWrapper implements ConnectAttempt {
    public final ConnectAttempt upstream;
    public final PairFunction dispatcher;

    public FlowWrapper(ConnectAttempt upstream, PairFunction transformer) {
        this.upstream = upstream;
        this.dispatcher = transformer;
    }

    @Override
    public final Object collect(FlowCollector2 flowCollector, SuspendContinuation continuation) {
        // A fresh ref for each collect, so every collection starts with no earlier value, seeded
        // with the dropConsecutive marker.
        MutableRef mutableRef = new MutableRef(0);
        mutableRef.value = FlowUtils.dropConsecutive;
        DistinctCollector collector = new DistinctCollector(this, mutableRef, flowCollector);
        Object collect = this.upstream.collect(collector, continuation);
        // A suspension is passed straight up; otherwise collection has finished and Unit is
        // returned.
        if (collect == SuspendMarker.COROUTINE_SUSPENDED) {
            return collect;
        }
        return UnitValue.INSTANCE;
    }

}
