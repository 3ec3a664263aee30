/*
 * Continuation frame for DtcEngine.shouldUseNative. On resumption it stores the result and sets
 * the sign bit of label to mark a resumed call. It then re-enters shouldUseNative with itself, so
 * the method continues from its saved label.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation5 extends ContinuationImpl {
    public Object result;
    public int label;
    public final DtcEngine engine;

    public ResumeContinuation5(DtcEngine dtcEngine, Continuation continuationBase) {
        super(continuationBase);
        this.engine = dtcEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.engine.shouldUseNative(null, this);
    }
}
