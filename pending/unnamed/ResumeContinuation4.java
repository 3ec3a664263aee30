/*
 * Continuation state for a suspending call into ObdSessionCollector: on resume, invokeSuspend
 * stores the result, sets the sign bit of resumeState and re-enters invoke with itself as the
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation4 extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public final ObdSessionCollector suspendFunction;

    public ResumeContinuation4(ObdSessionCollector function, Continuation completionHistory) {
        super(completionHistory);
        this.suspendFunction = function;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeState |= 0x80000000;
        return suspendFunction.invoke(null, this);
    }
}
