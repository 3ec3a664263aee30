/*
 * Continuation frame for SuspendOwner.execute. On resumption it stores the result and re-enters
 * execute with null arguments, passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation2 extends ContinuationImpl {
    /**
     * Holds a local value across a suspension point.
     */
    public SavedLocal savedLocal;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public ResumeContinuation2(SuspendOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, null, this);
    }
}
