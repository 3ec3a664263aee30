/*
 * Holds the saved state of a suspended EcmLinkSession.sendFrameWithRetries call. Its fields keep
 * that call's working values between suspensions, and resuming re-enters the method with this same
 * object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation7 extends ContinuationImpl {
    public final EcmLinkSession invoker;
    public Object result;
    public int labelState;
    public String label;
    public byte[] payload;
    public int index;
    public boolean done;
    public int flagsA;
    public int flagsB;
    public int count;
    public long timestamp;
    public int offset;
    public int length;

    public ResumeContinuation7(EcmLinkSession link, Continuation continuation) {
        super(continuation);
        this.invoker = link;
    }

    @Override
    public final Object invokeSuspend(Object output) {
        this.result = output;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and leaves the low bits of labelState
        // unchanged.
        this.labelState |= Integer.MIN_VALUE;
        return this.invoker.sendFrameWithRetries(null, 0, false, this);
    }
}
