package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationStateFour extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final ObdAdapter owner;

    public ContinuationStateFour(ObdAdapter obdAdapter, Continuation continuationImpl4) {
        super(continuationImpl4);
        owner = obdAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit is set before detectProtocol is re-entered with this continuation.
        stateBits |= Integer.MIN_VALUE;
        return owner.detectProtocol(this);
    }
}
