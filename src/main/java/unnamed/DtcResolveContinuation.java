/*
 * Stores the suspended state of one resolveDtcs call so it can be resumed: the items list, the
 * last result and the label.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

/**
 * Continuation state for DtcEngine.resolveDtcs.
 */
public final class DtcResolveContinuation extends ContinuationImpl {
    public final DtcEngine engine;
    public List items;

    public DtcResolveContinuation(DtcEngine engine, Continuation completion) {
        super(completion);
        this.engine = engine;
    }

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks a resumption, so resolveDtcs reuses this object
        // rather than starting over.
        this.label |= Integer.MIN_VALUE;
        return DtcEngine.resolveDtcs(engine, this);
    }
}
