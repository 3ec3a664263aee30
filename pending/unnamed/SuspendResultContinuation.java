package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume point for SurfaceRegistry.queryWithTimeout; holds no saved locals beyond result and
 * state.
 */
public final class SuspendResultContinuation extends ContinuationImpl {

    public Object result;

    public int resumeState;

    public final SurfaceRegistry owner;

    public SuspendResultContinuation(SurfaceRegistry registry, Continuation completion) {
        super(completion);
        owner = registry;
    }

    // Stores the resumed result, marks the state as resumed and re-enters the suspended call.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit.
        this.resumeState |= Integer.MIN_VALUE;
        return SurfaceRegistry.queryWithTimeout(owner, null, 0L, this);
    }
}
