/*
 * A Kotlin coroutine continuation: when resumed, it stores the result, sets the sign bit of flags,
 * and calls target again with null and itself.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InvokeContinuation extends ContinuationImpl {
    public Object label;
    public Object result;
    public int flags;
    public final Function2 target;

    public InvokeContinuation(Function2 target, Continuation continuation) {
        super(continuation);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.target.invoke(null, this);
    }
}
