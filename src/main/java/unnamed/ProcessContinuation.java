/*
 * Keeps the resume state for ConnectionManager.readSnapshot. invokeSuspend stores the delivered
 * result, sets the sign bit of label while keeping its lower bits, and calls readSnapshot again
 * with this object so that call can continue.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for ConnectionManager.readSnapshot.
 */
public final class ProcessContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConnectionManager engine;

    public ProcessContinuation(ConnectionManager engine, Continuation completion) {
        super(completion);
        this.engine = engine;
    }

    /** Resumes the suspended call with the given result. */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = label | Integer.MIN_VALUE;
        return engine.readSnapshot(this);
    }
}
