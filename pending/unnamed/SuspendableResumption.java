/*
 * Resumes a suspended openConnection call: invokeSuspend stores the resumed value, flags the
 * label, and re-enters openConnection on the owning ConnectionManager with this object as its
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendableResumption extends ContinuationImpl {
    public final ConnectionManager owner;
    public int label;
    /**
     * Value from the latest invokeSuspend, kept for the resumed openConnection call.
     */
    public Object result;

    public SuspendableResumption(ConnectionManager ecuConnectionManager, Continuation continuationImpl4) {
        super(continuationImpl4);
        this.owner = ecuConnectionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption. openConnection continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.openConnection(this);
    }
}
