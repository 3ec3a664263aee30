/*
 * Holds what runTimed keeps across a suspension: the resumed result, a state label, a link, and a
 * start time and timeout in milliseconds.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of TimeoutOps.runTimed; resuming re-enters the call.
public final class DelayResume extends ContinuationImpl {

    public Object result;
    public int label;
    public AdapterLink link;
    public long startMs;
    public long timeoutMs;

    public DelayResume(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this object as resuming before control goes back
        // into runTimed with it as the continuation.
        this.label |= Integer.MIN_VALUE;
        return TimeoutOps.runTimed(null, 0L, this);
    }
}
