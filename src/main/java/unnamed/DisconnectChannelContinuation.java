/*
 * Holds the resumption state of TactrixConnection.disconnectChannel: the value it was resumed with
 * and its step label, and hands itself back to that method each time it resumes.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DisconnectChannelContinuation extends ContinuationImpl {
    public final TactrixConnection this$0;
    /**
     * The value disconnectChannel reads after it is re-entered.
     */
    public Object result;
    /**
     * Step counter that disconnectChannel keeps.
     */
    public int label;

    public DisconnectChannelContinuation(TactrixConnection tactrixConnection, Continuation continuationImpl4) {
        super(continuationImpl4);
        this.this$0 = tactrixConnection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label to mark a resumption before re-entering disconnectChannel.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.disconnectChannel(this);
    }
}
