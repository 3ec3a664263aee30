/*
 * Iterator that maps each element of a backing iterator through the subclass's transform; hasNext
 * and remove go straight to the backing iterator.
 */
package unnamed;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator
{
    public final Iterator backingIterator;
    
    public TransformingIterator(final Iterator iterator) {
        // Null is rejected at construction, not at first use.
        iterator.getClass();
        this.backingIterator = iterator;
    }
    
    public abstract Object transform(final Object p0);
    
    @Override
    public final boolean hasNext() {
        return this.backingIterator.hasNext();
    }
    
    @Override
    public final Object next() {
        return this.transform(this.backingIterator.next());
    }
    
    @Override
    public final void remove() {
        this.backingIterator.remove();
    }
}
