/*
 * Resumes a suspended ServiceStopper.continueWith call: it stores the value it is resumed with and
 * calls that method again, passing itself so the call can read the state it saved here.
 */
package unnamed;

import kotlinx.coroutines.Deferred;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationImpl3 extends ContinuationImpl {
    public Deferred holder;
    public final ServiceStopper owner;
    public Object result;
    public int label;
    public String tag;

    public ContinuationImpl3(ServiceStopper serviceStopper, Continuation continuationImpl4) {
        super(continuationImpl4);
        this.owner = serviceStopper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.continueWith(null, this);
    }
}
