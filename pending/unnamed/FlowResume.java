/*
 * Keeps an event iterator, the current step, an owner, an offset and the resumed value so
 * processEvents can continue its loop over events after suspending.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;

// Suspended state of RunRecorder.processEvents; resuming re-enters the call.
public final class FlowResume extends ContinuationImpl {

    public Iterator iterator;
    public RunEvent step;
    public RunRecorder owner;
    public long offset;
    public Object value;
    public int resumeState;
    /**
     * Recorder whose processEvents is re-entered on resume; set once in the constructor.
     */
    public final RunRecorder flow;

    public FlowResume(RunRecorder flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // The sign bit of resumeState flags the resumption before processEvents is called again
        // with this object.
        this.resumeState |= Integer.MIN_VALUE;
        return flow.processEvents(null, 0L, this);
    }
}
