/*
 * Continuation state for the suspending dispatch of Dispatcher3, holding the iterator and the
 * current bundle across suspension points.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;

public final class ResumableIteration extends ContinuationImpl {
    public final Dispatcher3 owner;
    public int label;
    public ProfileBundle nextNode;
    public Iterator iterator;
    public Object result;

    public ResumableIteration(Dispatcher3 dispatcher3, Continuation continuationImpl4) {
        super(continuationImpl4);
        this.owner = dispatcher3;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumed call, so dispatch continues from the saved
        // state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        Object dispatch = this.owner.dispatch(null, this);
        return dispatch;
    }
}
