/*
 * Holds the suspended state of ConnectionManager2.decode. Its public fields keep values across a
 * suspension, and invokeSuspend stores the resumed result and re-enters decode with this object as
 * the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DecodeContinuation extends ContinuationImpl {
    public String text;
    public AudioRestrictionController host;
    public RequestHandle handle;
    public int count;
    public long time;
    public Object result;
    public int label;
    public final ConnectionManager2 owner;

    public DecodeContinuation(ConnectionManager2 owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.owner.decode(null, 0, 0L, null, null, this);
    }
}
