/*
 * Continuation for the suspending EcuPoller.readPollResponses call: on resume it stores the
 * result, sets the label's sign bit so that call can tell a resume from a first entry, and
 * re-enters it.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultWrapperContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EcuPoller owner;

    public ResultWrapperContinuation(EcuPoller ecuPoller, Continuation completion) {
        super(completion);
        this.owner = ecuPoller;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return EcuPoller.readPollResponses(this.owner, this);
    }
}
