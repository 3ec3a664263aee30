package unnamed;

// Suspended state of BusChannel.readWithTimeout; resuming re-enters the call.
public final class ResumeCallSuspend extends ContinuationBase {

    public Object result;
    public int label;
    public final BusChannel owner;

    public ResumeCallSuspend(BusChannel owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object resume(Object result) {
        this.result = result;
        // The sign bit tells readWithTimeout it is resuming this suspended call, not starting a
        // fresh one.
        this.label |= Integer.MIN_VALUE;
        return owner.readWithTimeout(0L, this);
    }
}
