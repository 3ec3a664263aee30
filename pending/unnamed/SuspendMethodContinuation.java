/*
 * Carries the locals of Mode23Reader.read across a suspension; invokeSuspend saves the result,
 * sets the sign bit of flags to mark a resumption, and calls read again on the reader with itself
 * as continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendMethodContinuation extends ContinuationImpl {
    public int index;
    public AddressMode mode;
    public Object result;
    public int flags;
    public final Mode23Reader reader;

    public SuspendMethodContinuation(Mode23Reader reader, Continuation completion) {
        super(completion);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        flags |= Integer.MIN_VALUE;
        return reader.read(0, 0, null, this);
    }
}
