/*
 * Holds the suspended state of CommandChannel.collectMultiFrame in the fields header, shift,
 * waited and acc. invokeSuspend stores the result, sets the label's sign bit to mark a resumption
 * and re-enters collectMultiFrame with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public final class ByteStreamContinuation extends ContinuationImpl {
    public byte header;
    public int shift;
    public int waited;
    public List acc;
    public Object result;
    public int label;
    public final CommandChannel owner;

    public ByteStreamContinuation(CommandChannel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectMultiFrame((byte) 0, 0, 0, this);
    }
}
