package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for a suspending call on Dispatcher3.
 */
public final class FetchContinuation extends ContinuationImpl {
    public Object state;
    public Object result;
    public int label;
    public final Dispatcher3 dispatcher;

    public FetchContinuation(Dispatcher3 dispatcher, Continuation completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    /** Resumes the suspended call with the given result. */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption; the lower bits still hold the label.
        this.label = label | Integer.MIN_VALUE;
        // Resumption re-enters execute with null as the first argument, and the state is carried
        // in this object.
        return dispatcher.execute(null, this);
    }
}
