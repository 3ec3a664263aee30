package unnamed;

public final class ResultWrapperContinuation extends ContinuationImpl4 {
    public Object result;
    public int label;
    public final EcuPoller owner;

    public ResultWrapperContinuation(EcuPoller ecuPoller, ContinuationImpl4 completion) {
        super(completion);
        this.owner = ecuPoller;
    }

    @Override // unnamed.ContinuationImpl4
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells readPollResponses it is resuming this continuation, not
        // starting a new call.
        this.label |= Integer.MIN_VALUE;
        return EcuPoller.readPollResponses(this.owner, this);
    }
}
