/*
 * Holds the saved state of a suspended ConnectionHolder.scheduleShutdown call: the last resumed
 * result, a state word, a ShutdownStep and DedupCache frame, and three saved ints. The owning
 * holder is fixed at construction.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {

    public Object result;

    public int resumeState;

    public ShutdownStep frame;

    public DedupCache target;

    public int savedIndex;

    public int savedLength;

    public int savedOffset;

    public final ConnectionHolder owner;

    public ResumeContinuation(ConnectionHolder holder, Continuation completion) {
        super(completion);
        owner = holder;
    }

    // Stores the resumed result, marks the state as resumed and re-enters the suspended call.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, so the lower bits of the saved state stay unchanged.
        this.resumeState |= Integer.MIN_VALUE;
        return ConnectionHolder.scheduleShutdown(owner, null, null, this);
    }
}
