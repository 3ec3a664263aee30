/*
 * Resume state for a suspending StnElmTransport.exchange call, kept in a Kotlin ContinuationImpl.
 * When the coroutine resumes, invokeSuspend stores the delivered result and calls exchange again
 * with this continuation, so exchange carries on from the state kept here.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public byte[] bytes;
    public long timeoutMs;
    public Object lastInput;
    public int stateBits;
    public final StnElmTransport owner;

    public SuspendContinuation(StnElmTransport owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Keeps the resumed value so that exchange can read it back after being re-entered.
        lastInput = result;
        // Flag the continuation as resumed and re-enter the suspending call.
        stateBits |= Integer.MIN_VALUE;
        return owner.exchange(null, null, 0L, this);
    }
}
