/*
 * Continuation for the suspending Scheduler.schedule call: on resume it records the value, flags
 * the label and re-enters schedule with itself.
 */
package unnamed;

import kotlinx.coroutines.CompletableDeferred;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for the suspending Scheduler.schedule call.
public final class ScheduleContinuation extends ContinuationImpl {
    public CompletableDeferred collector;
    public Object result;
    public int label;
    public final Scheduler owner;

    public ScheduleContinuation(Scheduler owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Unlike connect's continuation, whatever schedule returns, including the suspension
        // marker, is passed back unchanged.
        return this.owner.schedule(0L, this);
    }
}
