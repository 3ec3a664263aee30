/*
 * Holds the suspended state of EcuStatusPanel.connectSsmCan: a channel, the resumed result and
 * state bits; each resumption stores the result and re-enters connectSsmCan with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationStateTwo extends ContinuationImpl {
    public StnSsmChannel channel;
    public Object result;
    public int stateBits;
    /**
     * Set once in the constructor, so every resumption calls back into the same panel.
     */
    public final EcuStatusPanel owner;

    public ContinuationStateTwo(EcuStatusPanel ecuStatusPanel, Continuation continuationImpl4) {
        super(continuationImpl4);
        owner = ecuStatusPanel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit is set before connectSsmCan is re-entered with this continuation.
        stateBits |= Integer.MIN_VALUE;
        return owner.connectSsmCan(this);
    }
}
