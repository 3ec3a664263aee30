package unnamed;

public final class OwnerContinuation extends CoroutineStep {
    public SuspendLocal local;
    public ContinuationState protocol;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public OwnerContinuation(SuspendOwner owner, CoroutineStep coroutineStep) {
        super(coroutineStep);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call, so process continues from label using
        // result instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
