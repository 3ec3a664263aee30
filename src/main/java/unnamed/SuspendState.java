/*
 * Saved frame for the suspending KwpEngine.poll: it keeps the label and the int, long and iterator
 * locals across a suspension, and resuming it calls poll again with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;

public final class SuspendState extends ContinuationImpl {
    public final KwpEngine engine;
    public Object result;
    public int label;
    public int savedInt;
    public long savedLong;
    public Iterator savedIterator;

    public SuspendState(KwpEngine kwpEngine, Continuation continuationBase) {
        super(continuationBase);
        this.engine = kwpEngine;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells poll this call resumes this frame.
        this.label |= Integer.MIN_VALUE;
        return KwpEngine.poll(this.engine, this);
    }
}
