package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of a suspended sendBytes call; its fields persist across resumptions.
 */
public final class SendBytesContinuation extends ContinuationImpl {
    public byte[] bytes;
    public int label;
    public long position;
    public Object result;
    public final ObdAdapter this$0;
    public ObdAdapter savedAdapter;

    public SendBytesContinuation(ObdAdapter oa, Continuation completion) {
        super(completion);
        this.this$0 = oa;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this as a resumption, so sendBytes reuses this object instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        return ObdAdapter.sendBytes(this.this$0, null, null, 0L, this);
    }
}
