package unnamed;

public final class StateContinuation2 extends ContinuationImpl4 {

    public Object result;
    public int label;
    public final ElmInitializer owner;

    public StateContinuation2(ElmInitializer obj, ContinuationImpl4 completion) {
        super(completion);
        this.owner = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this call as a resumption. checkConnection is then
        // re-entered with null and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.checkConnection(null, this);
    }
}
