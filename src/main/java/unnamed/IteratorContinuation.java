/*
 * Keeps the locals of ObdAdapter.initialize, such as a header and an iterator, across a
 * suspension. invokeSuspend saves the result, sets the sign bit of flags to mark a resumption, and
 * re-enters the static initialize with the adapter and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;

public final class IteratorContinuation extends ContinuationImpl {
    public ObdAdapter previous;
    public String header;
    public Iterator iterator;
    public Object result;
    public int flags;
    public final ObdAdapter adapter;

    public IteratorContinuation(ObdAdapter adapter, Continuation completion) {
        super(completion);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        flags |= Integer.MIN_VALUE;
        return ObdAdapter.initialize(adapter, null, this);
    }
}
