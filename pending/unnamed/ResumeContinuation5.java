package unnamed;

public final class ResumeContinuation5 extends ContinuationBase {
    public Object result;
    public int label;
    public final DtcEngine engine;

    public ResumeContinuation5(DtcEngine dtcEngine, ContinuationBase continuationBase) {
        super(continuationBase);
        this.engine = dtcEngine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters shouldUseNative with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.engine.shouldUseNative(null, this);
    }
}
