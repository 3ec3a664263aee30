/*
 * Holds the suspended state of EcuLink.pollPids. The fields keep that method's working values,
 * such as its lists, iterators, pools and target, across suspensions, and invokeSuspend stores the
 * resumed result and re-enters pollPids with this object as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;
import java.util.List;

public final class StateMachineContinuation extends ContinuationImpl {
    public ItemSelectionListener state;
    public FormatSpec format;
    public List dependencies;
    public List itemsList;
    public Iterator iterator;
    public Iterator unresolvedIterator;
    public ValueSupplier maybeResolveAll;
    public ImageReaderWrapper pools;
    public PollTarget target;
    public Object result;
    public int label;
    public final EcuLink owner;

    public StateMachineContinuation(EcuLink owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells pollPids that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.owner.pollPids(null, null, null, null, null, null, null, null, null, this);
    }
}
