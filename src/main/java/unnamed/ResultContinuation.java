/*
 * Holds suspended state for CommandChannel.requestRawFrame, saving the latest result and resume
 * label and re-entering that method with this continuation on resume.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    public final CommandChannel owner;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.requestRawFrame(this);
    }

    public ResultContinuation(final CommandChannel owner, final Continuation $completion) {
        super($completion);
        this.owner = owner;
    }
}
