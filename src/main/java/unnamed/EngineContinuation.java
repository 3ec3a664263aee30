/*
 * Continuation for TelemetryStepAdapter.onGpsFix, following Kotlin's suspend-function pattern: its
 * fields keep that method's working values between suspensions. When resumed, it stores the
 * incoming result and calls onGpsFix again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EngineContinuation extends ContinuationImpl {
    /**
     * Holds the resume label. The sign bit set in invokeSuspend marks a re-entry rather than a
     * fresh call.
     */
    public int bitMask;
    public final TelemetryStepAdapter outer;
    public Object lastResult;
    public GpsFix fix;
    public RunRecorder recorder;
    public Object input;

    public EngineContinuation(TelemetryStepAdapter outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Flag the label so the suspend method resumes from its saved state
        this.bitMask |= Integer.MIN_VALUE;
        // Passes this continuation so the method can pick up its saved fix, recorder and label.
        // The null stands in for the first argument on re-entry.
        return this.outer.onGpsFix(null, this);
    }
}
