/*
 * Coroutine continuation that keeps the suspended locals of EcuProfileStore.sendMultiFrame
 * (buffer, retry count, frame index and count, offset, state) between suspensions and re-enters
 * that method when resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProbeContinuation2 extends ContinuationImpl {
    public byte[] buffer;
    public int label;
    public Object result;
    public int retries;
    public int frameIndex;
    public int frameCount;
    public int offset;
    public final EcuProfileStore this$0;
    public FlowParams state;

    public ProbeContinuation2(EcuProfileStore store, Continuation completion) {
        super(completion);
        this.this$0 = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before calling sendMultiFrame again with this continuation,
        // so that method can tell it is resuming and read its locals back from these fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendMultiFrame(0, null, this);
    }
}
