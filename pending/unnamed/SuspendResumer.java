/*
 * Continuation for the owner's suspending readInputWithTimeout: each resume stores the result and
 * calls that method again, passing this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResumer extends ContinuationImpl {
    public int label;
    public final SuspendOwner owner;
    public Object result;

    public SuspendResumer(SuspendOwner suspendOwner, Continuation continuationImpl4) {
        super(continuationImpl4);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as resumed rather than freshly created.
        this.label |= Integer.MIN_VALUE;
        return this.owner.readInputWithTimeout(0L, this);
    }
}
