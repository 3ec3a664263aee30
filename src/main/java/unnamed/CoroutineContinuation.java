/*
 * Saves the value it is resumed with in result and sets the top bit of label while keeping its low
 * bits. It then calls owner with null and this continuation and returns whatever owner returns.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Function2 owner;

    public CoroutineContinuation(Function2 dispatchResumeAdapter, Continuation continuation) {
        super(continuation);
        this.owner = dispatchResumeAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
