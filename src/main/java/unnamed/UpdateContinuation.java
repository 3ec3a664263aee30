/*
 * Keeps the resume state for WotLogRecorder.updateDefogSwitch. invokeSuspend stores the result and
 * calls that method again with null and this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for WotLogRecorder.updateDefogSwitch.
 */
public final class UpdateContinuation extends ContinuationImpl {
    public int state;
    public Object result;
    public int label;
    public final WotLogRecorder controller;

    public UpdateContinuation(WotLogRecorder controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    /** Resumes the suspended call with the given result. */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added; for example, a label of 2 becomes 2 | 0x80000000, and the
        // lower bits are kept.
        this.label = label | Integer.MIN_VALUE;
        return controller.updateDefogSwitch(null, this);
    }
}
