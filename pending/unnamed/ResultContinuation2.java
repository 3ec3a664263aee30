package unnamed;

public final class ResultContinuation2 extends ContinuationImpl4 {
    public Mode23Reader state;
    public Object result;
    public int resultFlags;
    public final CommandChannel owner;

    public ResultContinuation2(CommandChannel commandChannel, ContinuationImpl4 continuation) {
        super(continuation);
        this.owner = commandChannel;
    }

    @Override
    public final Object resumeWith(Object arg) {
        this.result = arg;
        // high bit marks the continuation as resumed
        this.resultFlags |= Integer.MIN_VALUE;
        // Re-enters the owner with this continuation, so it resumes from the stored state and
        // result.
        return owner.execute(this);
    }
}
