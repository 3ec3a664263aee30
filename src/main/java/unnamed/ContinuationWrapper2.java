/*
 * Holds the state of a suspended ExchangeChannel.receiveFrame call: its fields keep values across
 * suspension, and invokeSuspend resumes by calling receiveFrame again with this same object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper2 extends ContinuationImpl {
    public long endTime;
    public final ExchangeChannel owner;
    public int savedIndex;
    public Object savedArg;
    public long startTime;
    public int stateBits;

    public ContinuationWrapper2(ExchangeChannel exchangeChannel, Continuation continuationBase) {
        super(continuationBase);
        this.owner = exchangeChannel;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.savedArg = arg;
        // The top bit of stateBits is ORed in and the lower bits are kept, before control returns
        // to receiveFrame.
        this.stateBits = Integer.MIN_VALUE | this.stateBits;
        return this.owner.receiveFrame(0L, this);
    }
}
