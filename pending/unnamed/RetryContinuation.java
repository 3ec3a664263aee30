/*
 * Continuation frame for StnSsmChannel.readRaw: when resumed, it stores the incoming value in
 * result, sets the top bit of label, and calls readRaw again with 0L and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final StnSsmChannel owner;

    public RetryContinuation(StnSsmChannel obj, Continuation completion) {
        super(completion);
        this.owner = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.readRaw(0L, this);
    }
}
