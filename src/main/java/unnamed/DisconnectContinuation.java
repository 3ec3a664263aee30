/*
 * Holds the resumption state of TactrixConnection.disconnect; here the step label field is named
 * flags, and each resume re-enters disconnect with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DisconnectContinuation extends ContinuationImpl {
    /**
     * The resumed value, read by disconnect once it is re-entered.
     */
    public Object result;
    public int flags;
    public final TactrixConnection connection;

    public DisconnectContinuation(TactrixConnection tactrixConnection, Continuation continuation) {
        super(continuation);
        this.connection = tactrixConnection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of flags, then re-enters disconnect with this continuation.
        this.flags |= Integer.MIN_VALUE;
        return this.connection.disconnect(this);
    }
}
