package unnamed;

public final class RetryContinuation extends ContinuationImpl4 {

    public Object result;
    public int label;
    public final StnSsmChannel owner;

    public RetryContinuation(StnSsmChannel obj, ContinuationImpl4 completion) {
        super(completion);
        this.owner = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this call as a resumption. readRaw is then re-entered with
        // 0L and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readRaw(0L, this);
    }
}
