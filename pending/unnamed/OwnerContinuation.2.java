package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public SuspendLocal local;
    public ContinuationState protocol;
    public Object result;
    public int label;
    public final SuspendOwner owner;

    public OwnerContinuation(SuspendOwner owner, Continuation coroutineStep) {
        super(coroutineStep);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call, so process continues from label using
        // result instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
