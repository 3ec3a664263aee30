/*
 * Continuation state object for a suspending call made through the owner's execute method. It
 * stores the resumed result and re-enters execute with itself, so that method can continue from
 * the saved fields.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendLambdaContinuation extends ContinuationImpl {
    public System2Interface apply;
    public Object average;
    public Object result;
    public int min;
    public final SuspendOwner process;

    public SuspendLambdaContinuation(SuspendOwner owner, Continuation completion) {
        super(completion);
        this.process = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of min and keeps its low bits, the way compiled Kotlin state machines
        // flag a resumed call.
        this.min |= Integer.MIN_VALUE;
        return this.process.execute(null, null, this);
    }
}
