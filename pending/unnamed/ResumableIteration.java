package unnamed;

import java.util.Iterator;

public final class ResumableIteration extends ContinuationImpl4 {
    public final Dispatcher3 owner;
    public int label;
    public ProfileBundle nextNode;
    public Iterator iterator;
    public Object result;

    public ResumableIteration(Dispatcher3 dispatcher3, ContinuationImpl4 continuationImpl4) {
        super(continuationImpl4);
        this.owner = dispatcher3;
    }

    @Override
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so owner.dispatch continues from the
        // saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        Object dispatch = this.owner.dispatch(null, this);
        return dispatch;
    }
}
