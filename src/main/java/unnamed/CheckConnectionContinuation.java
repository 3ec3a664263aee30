package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckConnectionContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ElmInitializer owner;

    public CheckConnectionContinuation(ElmInitializer obj, Continuation completion) {
        super(completion);
        this.owner = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this call as a resumption. checkConnection is then
        // re-entered with null and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.checkConnection(null, this);
    }
}
