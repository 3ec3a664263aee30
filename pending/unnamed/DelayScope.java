/*
 * Holds the suspended state of StnSsmChannel.readRaw as a Kotlin continuation. Resuming stores the
 * result, sets the sign bit of state, and calls readRaw again with 0L and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelayScope extends ContinuationImpl {

    public int state;
    public Object result;

    public final StnSsmChannel owner;

    public DelayScope(StnSsmChannel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this object as a resumed continuation rather than a fresh call.
        this.state |= Integer.MIN_VALUE;
        return owner.readRaw(0L, this);
    }
}
