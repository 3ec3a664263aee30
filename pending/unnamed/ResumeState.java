package unnamed;

// Continuation frame for SuspendOperation.execute: keeps the result and re-enters the operation.
public final class ResumeState extends ContinuationImpl4 {
    public Object result;
    public final SuspendOperation dispatcher;
    public int label;
    public MutableRef source;

    public ResumeState(SuspendOperation dispatcher, ContinuationImpl4 completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object continueWith(Object outcome) {
        // The outcome is stored before re-entering, so execute can read it on resume.
        this.result = outcome;
        // sign bit marks this frame as being resumed
        this.label |= Integer.MIN_VALUE;
        return dispatcher.execute(this);
    }
}
