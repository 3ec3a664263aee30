/*
 * Saved frame for a suspended Mode23Reader.readBlock call, holding its address mode, bytes and
 * resumed value.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationStateThree extends ContinuationImpl {
    public AddressMode mode;
    public byte[] bytes;
    public Object result;
    public int stateBits;
    public final Mode23Reader owner;

    public ContinuationStateThree(Mode23Reader mode23Reader, Continuation continuationImpl4) {
        super(continuationImpl4);
        owner = mode23Reader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of stateBits is set before re-entry, and readBlock is re-entered with null
        // in place of its argument and this frame as its continuation.
        stateBits |= Integer.MIN_VALUE;
        return owner.readBlock(null, this);
    }
}
