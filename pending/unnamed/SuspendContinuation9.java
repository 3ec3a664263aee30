/*
 * Carries the suspended state of WotLogRecorder.evaluateTriggers between resumptions. On resume it
 * stores the incoming result, sets the sign bit of label and calls evaluateTriggers again with
 * itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation9
        extends ContinuationImpl {
    public TriggerEvent event;
    public final WotLogRecorder owner;
    public Object result;

    public int label;

    public SuspendContinuation9(WotLogRecorder wotLogRecorder, Continuation continuation) {
        super(continuation);
        owner = wotLogRecorder;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        result = object;
        label |= Integer.MIN_VALUE;
        return WotLogRecorder.evaluateTriggers(
                owner, null, this);
    }
}
