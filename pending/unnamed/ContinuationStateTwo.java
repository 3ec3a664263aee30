package unnamed;

public final class ContinuationStateTwo extends ContinuationImpl4 {
    public StnSsmChannel channel;
    public Object result;
    public int stateBits;
    public final EcuStatusPanel owner;

    public ContinuationStateTwo(EcuStatusPanel ecuStatusPanel, ContinuationImpl4 continuationImpl4) {
        super(continuationImpl4);
        owner = ecuStatusPanel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit is set before connectSsmCan is re-entered with this continuation.
        stateBits |= Integer.MIN_VALUE;
        return owner.connectSsmCan(this);
    }
}
