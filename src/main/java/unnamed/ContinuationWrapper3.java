/*
 * Holds one suspended call of Dispatcher3.invokeSuspend: its resume result, its label and the
 * iterator and node it is walking. On resume it hands itself back to the owner.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;

public final class ContinuationWrapper3 extends ContinuationImpl
{
    public Object result;
    public int label;
    public Object currentNode;
    public Iterator iterator;
    public final Dispatcher3 owner;
    
    public ContinuationWrapper3(final Dispatcher3 owner, final Continuation continuationImpl4) {
        super(continuationImpl4);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit is set in label before the owner is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invokeSuspend(null, this);
    }
}
