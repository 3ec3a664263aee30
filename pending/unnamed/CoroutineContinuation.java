package unnamed;

public final class CoroutineContinuation extends t70 {
    public Object result;
    public int label;
    public final DispatchResumeAdapter owner;

    public CoroutineContinuation(DispatchResumeAdapter dispatchResumeAdapter, s70 continuation) {
        super(continuation);
        this.owner = dispatchResumeAdapter;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters owner.invoke with this continuation holding
        // the result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
