package unnamed;

import java.util.Iterator;

/**
 * Suspension state for a KwpEngine suspend call. The saved fields carry locals across resumptions,
 * and label records where to continue.
 */
public final class SuspendState extends ContinuationBase {
    public final KwpEngine engine;
    public Object result;
    public int label;
    public int savedInt;
    public long savedLong;
    public Iterator savedIterator;

    public SuspendState(KwpEngine kwpEngine, ContinuationBase continuationBase) {
        super(continuationBase);
        this.engine = kwpEngine;
    }

    @Override // unnamed.ContinuationBase
    public final Object resume(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, so poll continues from the stored
        // label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return KwpEngine.poll(this.engine, this);
    }
}
