package unnamed;

public final class ScopedFlowCollector2 extends SourceChannelFlow {
    public final TripleFunction scope;

    public ScopedFlowCollector2(TripleFunction triple, ConnectAttempt connectAttempt, CoroutineContext2 context, int i, wm bufferOverflow) {
        super(i, bufferOverflow, context, connectAttempt);
        this.scope = triple;
    }

    @Override
    public final Object collect(FlowCollector2 collector, s70 continuation) {
        Object result = MathUtil.runScoped(new RelayCoroutine(this, collector, null), continuation);
        // The suspension marker is passed back unchanged so the caller suspends. A finished run
        // maps to Unit.
        if (result == r80.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final ChannelFlowBase create(CoroutineContext2 context, int i, wm bufferOverflow) {
        // Keeps the scope and source but takes the new context, capacity and overflow policy.
        return new ScopedFlowCollector2(this.scope, this.source, context, i, bufferOverflow);
    }
}
