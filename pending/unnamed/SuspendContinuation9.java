package unnamed;

public final class SuspendContinuation9
        extends SuspendStepBase {
    public TriggerEvent event;
    public final WotLogRecorder owner;
    public Object result;

    public int label;

    public SuspendContinuation9(WotLogRecorder wotLogRecorder, Completion continuation) {
        super(continuation);
        owner = wotLogRecorder;
    }

    @Override
    public final Object resumeStep(Object object) {
        result = object;
        // Setting the high bit of label marks this call as a resumption. evaluateTriggers then
        // reads result from this continuation.
        label |= Integer.MIN_VALUE;
        return WotLogRecorder.evaluateTriggers(
                owner, null, this);
    }
}
