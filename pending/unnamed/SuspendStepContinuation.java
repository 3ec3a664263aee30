package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of a suspended WotLogRecorder.checkWriteFailure call, including four frame
 * objects and an index.
 */
public final class SuspendStepContinuation extends ContinuationImpl {

    public Object result;

    public int resumeState;

    public ControllerStep frame;

    public TelemetrySnapshot frameOne;

    public ReadGate frameTwo;

    public ReconnectClock frameThree;

    public LocalSlot frameFour;

    public int savedIndex;

    public final WotLogRecorder owner;

    public SuspendStepContinuation(WotLogRecorder controller, Continuation completion) {
        super(completion);
        owner = controller;
    }

    // Stores the resumed result, marks the state as resumed and re-enters the suspended call.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set; the lower 31 bits keep their value.
        this.resumeState |= Integer.MIN_VALUE;
        return owner.checkWriteFailure(null, this);
    }
}
