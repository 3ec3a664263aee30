package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation that stores the resumed result and re-enters the owner's suspending call.
public final class DeferredTask2 extends ContinuationImpl {
    public final Context2 owner;
    public Object value;
    public int flags;

    public DeferredTask2(Context2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.value = object;
        // The sign bit of flags is set before re-entering execute, which marks this call as a
        // resumption.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
