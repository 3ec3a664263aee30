package unnamed;

/**
 * Resume state for TelemetryStepAdapter.appendSample. n saves the resumed value and re-enters
 * appendSample with this object.
 */
public final class EngineContinuation extends t70 {
    public int bitMask;
    public final TelemetryStepAdapter outer;
    public StepBuffer lastResult;
    public GpsFix fix;
    public RunRecorder recorder;
    public Object input;

    public EngineContinuation(TelemetryStepAdapter outer, s70 continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object n(Object input) {
        this.input = input;
        // Flag the label so the suspend method resumes from its saved state
        this.bitMask |= Integer.MIN_VALUE;
        return this.outer.appendSample(null, this);
    }
}
