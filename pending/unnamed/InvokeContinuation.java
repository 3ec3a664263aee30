package unnamed;

public final class InvokeContinuation extends ContinuationImpl4 {
    public Object label;
    public Object result;
    public int flags;
    public final SuspendAction target;

    public InvokeContinuation(SuspendAction target, ContinuationHandle continuation) {
        super(continuation);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of flags, then re-enters target.invoke with this continuation.
        this.flags |= Integer.MIN_VALUE;
        return this.target.invoke(null, this);
    }
}
