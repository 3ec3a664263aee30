/*
 * Holds the state that owner.discoverDimeMod keeps across a suspension, so that call can resume
 * later; invokeSuspend records the resumed value in result and passes this same object back into
 * discoverDimeMod.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation2 extends ContinuationImpl {
    public AdapterLink data;
    public DimeModVerifier callback;
    public long timestamp;
    public Object result;
    public int label;
    public final SessionLink owner;

    public StateMachineContinuation2(SessionLink sessionLink, Continuation continuation) {
        super(continuation);
        this.owner = sessionLink;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters owner.discoverDimeMod with this continuation
        // holding the result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.discoverDimeMod(null, this);
    }
}
