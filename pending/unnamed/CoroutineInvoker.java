package unnamed;

public final class CoroutineInvoker implements TripleFunction {
    
    public final ItemSelectionListener scope;
    public final Object value;

    public CoroutineInvoker(ItemSelectionListener scope, Object value) {
        this.scope = scope;
        this.value = value;
    }

    /**
     * params is ignored. The stored scope and value go to FlowUtils.process with the completion,
     * and the result is always UnitValue.INSTANCE.
     */
    @Override
    public final Object apply(Object receiver, Object params, Object completion) {
        // Throws ClassCastException when receiver is not a Throwable.
        Throwable t = (Throwable) receiver;
        CoroutineContext2 continuation = (CoroutineContext2) completion;
        FlowUtils.process(this.scope, this.value, continuation);
        return UnitValue.INSTANCE;
    }
}
