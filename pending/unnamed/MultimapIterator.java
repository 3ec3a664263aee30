/*
 * Walks every value of a MultiValueIndex, key by key, as one flat sequence. It keeps one iterator
 * over the map's entries and one over the current entry's collection, and moves to the next entry
 * when the inner one runs out. remove deletes through both and keeps totalSize in step.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MultimapIterator implements Iterator
{
    public final Iterator entryIterator;
    public final MultiValueIndex multimap;
    public Object currentKey;
    public Collection currentValues;
    public Iterator valueIterator;
    
    public MultimapIterator(final MultiValueIndex multimap) {
        this.multimap = multimap;
        this.entryIterator = multimap.map.entrySet().iterator();
        this.currentKey = null;
        this.currentValues = null;
        this.valueIterator = EmptyIterator.INSTANCE;
    }
    
    @Override
    public final boolean hasNext() {
        return this.entryIterator.hasNext() || this.valueIterator.hasNext();
    }
    
    @Override
    public final Object next() {
        // Each stored collection must be non-empty: next advances only one entry, so an empty
        // collection here makes valueIterator.next() throw.
        if (!this.valueIterator.hasNext()) {
            final Map.Entry entry = (Map.Entry)this.entryIterator.next();
            this.currentKey = entry.getKey();
            final Collection values = (Collection)(this.currentValues = (Collection)entry.getValue());
            this.valueIterator = values.iterator();
        }
        return this.valueIterator.next();
    }
    
    @Override
    public final void remove() {
        this.valueIterator.remove();
        final Collection values = this.currentValues;
        Objects.requireNonNull(values);
        // Dropping the entry once its last value is removed keeps that non-empty rule.
        if (values.isEmpty()) {
            this.entryIterator.remove();
        }
        --this.multimap.totalSize;
    }
}
