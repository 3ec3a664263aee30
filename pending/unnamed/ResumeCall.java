/*
 * Saves the resumed result, a state label and one intermediate value so TimingReportTask.invoke
 * can continue where it suspended.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspended state of TimingReportTask.invoke; resuming re-enters the call.
public final class ResumeCall extends ContinuationImpl {

    public Object result;
    public int label;
    public Object savedValue;
    public final TimingReportTask owner;

    public ResumeCall(TimingReportTask owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks the resumption before owner.invoke is re-entered with this
        // object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
