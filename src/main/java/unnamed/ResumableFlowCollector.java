/*
 * Continuation object for AppUtils2.forEachSuspend, holding its iterator, last input and state
 * across suspensions; on resumption it stores the result and calls back into forEachSuspend with
 * itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;

public final class ResumableFlowCollector extends ContinuationImpl {
    public Iterator upstream;
    public Object lastInput;
    public int resumeState;
    public int stateIndex;

    public ResumableFlowCollector(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastInput = obj;
        // The top bit of resumeState is set before re-entry, and the lower bits are left
        // unchanged.
        this.resumeState |= Integer.MIN_VALUE;
        return AppUtils2.forEachSuspend(null, this);
    }
}
