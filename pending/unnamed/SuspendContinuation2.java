/*
 * Holds the suspended state of AppUtils2.consumeChannelEach: a flow, channel, cursor and boolean
 * saved across suspensions, plus the latest result and resume label.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation2 extends ContinuationImpl
{
    public SourceFlow L$0;
    public EventChannel L$1;
    public ChannelCursor L$2;
    public boolean Z$0;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters consumeChannelEach, which reads its real state from this continuation.
        return AppUtils2.consumeChannelEach(null, null, false, this);
    }

    public SuspendContinuation2(final Continuation completion) {
        super(completion);
    }
}
