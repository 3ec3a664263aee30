/*
 * Continuation frame for SuspendFeatureProvider.poll. The public fields keep poll's locals across
 * suspensions, and invokeSuspend stores the resumed result, then calls poll again with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
    public DataPoller poller;
    public int attempt;
    public int count;
    public Object result;
    public int label;
    public final SuspendFeatureProvider provider;

    public ContinuationWrapper(SuspendFeatureProvider provider, Continuation continuation) {
        super(continuation);
        this.provider = provider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label is the Kotlin state-machine signal that this frame is
        // resuming, so poll reuses it instead of allocating a new one.
        this.label |= Integer.MIN_VALUE;
        return this.provider.poll(null, this);
    }
}
