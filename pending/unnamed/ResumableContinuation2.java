/*
 * Continuation used when EcmLinkSession.performSetup suspends. On resumption it stores the
 * delivered result in resultValue, sets the sign bit of stateFlags, and calls performSetup again,
 * passing itself back.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation2 extends ContinuationImpl {
    public Object resultStore;
    public EcmLinkSession pendingResult;
    public Object resultValue;
    public int stateFlags;
    public final EcmLinkSession session;

    public ResumableContinuation2(EcmLinkSession ecmLinkSession, Continuation continuationImpl4) {
        super(continuationImpl4);
        this.session = ecmLinkSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.session.performSetup(this);
    }
}
