/*
 * Continuation frame for FormatReader.read, holding its pending source, loop index, state and last
 * result across suspensions; each resumption sets the state's sign bit and re-enters read with
 * this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
    public DataSource pending;
    public int state;
    public Object result;
    public int index;
    public final FormatReader owner;

    public ResumableContinuation(FormatReader owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.read(null, this);
    }
}
