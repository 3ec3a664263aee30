/*
 * Resumption frame for UsbSerialTransport.readWithTimeout. On resume it stores the result, sets
 * the top bit of stateBits, and calls readWithTimeout again with 0L and this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateHolder extends ContinuationImpl {
    public final UsbSerialTransport owner;
    public Object result;
    public int stateBits;

    public SuspendStateHolder(UsbSerialTransport obj, Continuation continuationImpl4) {
        super(continuationImpl4);
        this.owner = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.readWithTimeout(0L, this);
    }
}
