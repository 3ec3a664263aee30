/*
 * Continuation state for DtcClearer.awaitResponse: its fields keep values such as length,
 * position, buffer and index across a suspension. On resume, invokeSuspend stores the result and
 * calls awaitResponse again, passing this scope last.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadBytesScope extends ContinuationImpl {

    public long length;
    public long position;
    public ItemSelectionListener header;

    public boolean done;

    public Object result;

    public int state;
    public int index;

    public byte[] buffer;

    public final DtcClearer owner;

    public ReadBytesScope(DtcClearer owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the result and sets the sign bit of state before re-entering awaitResponse with
        // this scope.
        this.state |= Integer.MIN_VALUE;
        return owner.awaitResponse(null, false, null, this);
    }
}
