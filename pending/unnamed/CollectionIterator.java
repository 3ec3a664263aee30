/*
 * Iterates a multimap in one of three modes, picked by the constructor: entries of a PageMap's
 * backing map (kind 0), keys of a KeySetView (kind 1), or the values inside one WrappedCollection
 * (kind 2). Each mode forwards to a delegate iterator. It keeps in current what remove needs: the
 * last value collection, the last map entry, or the wrapped collection seen at construction.
 * Removal in every mode also lowers the shared totalSize count so it keeps matching the number of
 * stored values.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class CollectionIterator implements Iterator {
    /**
     * Either 0, 1 or 2; every switch below reads it, and kind 2 is handled by the default
     * branches.
     */
    public final int kind;
    public final Object owner;
    /**
     * For kinds 0 and 1 this is null until next runs and null again after remove, which is how
     * remove detects a missing call to next.
     */
    public Object current;
    public final Iterator delegate;

    public CollectionIterator(PageMap multimap) {
        this.kind = 0;
        this.owner = multimap;
        this.delegate = multimap.map.entrySet().iterator();
    }

    public CollectionIterator(WrappedCollection abstractMapBasedMultimap) {
        this.kind = 2;
        this.owner = abstractMapBasedMultimap;
        Collection wrapped = abstractMapBasedMultimap.wrapped;
        this.current = wrapped;
        this.delegate = wrapped instanceof List ? ((List) wrapped).listIterator() : wrapped.iterator();
    }

    /**
     * Lets the owner refresh its wrapped collection first, then compares the two by identity. If
     * the owner now holds a different collection object, the delegate belongs to the old one, so
     * iteration stops with ConcurrentModificationException.
     */
    public void checkForComodification() {
        WrappedCollection collection = (WrappedCollection) this.owner;
        collection.refreshDelegate();
        if (collection.wrapped != ((Collection) this.current)) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.delegate.hasNext();
            case 1:
                return this.delegate.hasNext();
            default:
                checkForComodification();
                return this.delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: {
                Map.Entry entry = (Map.Entry) this.delegate.next();
                // Stored so that remove can clear this value collection and subtract its size.
                this.current = (Collection) entry.getValue();
                return ((PageMap) this.owner).createEntry(entry);
            }
            case 1: {
                Map.Entry entry2 = (Map.Entry) this.delegate.next();
                this.current = entry2;
                return entry2.getKey();
            }
            default:
                checkForComodification();
                return this.delegate.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0: {
                AppUtils.checkStateWithMessage("no calls to next() since the last call to remove()", (Collection) this.current != null);
                // The map entry goes first; the detached collection's size, say 3, is then taken
                // off totalSize before the collection is cleared, so the total falls by exactly 3.
                this.delegate.remove();
                MultiValueIndex multimap = ((PageMap) this.owner).index;
                int size = ((Collection) this.current).size();
                multimap.totalSize -= size;
                ((Collection) this.current).clear();
                this.current = null;
                return;
            }
            case 1: {
                AppUtils.checkStateWithMessage("no calls to next() since the last call to remove()", (Map.Entry) this.current != null);
                // The value is read while the entry is still valid, before the delegate removes
                // it.
                Collection collection = (Collection) ((Map.Entry) this.current).getValue();
                this.delegate.remove();
                MultiValueIndex multimap2 = ((KeySetView) this.owner).index;
                int size2 = collection.size();
                multimap2.totalSize -= size2;
                collection.clear();
                this.current = null;
                return;
            }
            default: {
                this.delegate.remove();
                WrappedCollection wrappedCollection = (WrappedCollection) this.owner;
                // One value leaves the collection, so the count drops by one; removeIfEmpty then
                // lets the owner drop its key when this was the last value.
                wrappedCollection.owner.totalSize--;
                wrappedCollection.removeIfEmpty();
                return;
            }
        }
    }

    /**
     * Takes a list iterator supplied by the caller, for example one already placed at an index,
     * and records the current wrapped collection for the identity check.
     */
    public CollectionIterator(WrappedCollection collection, ListIterator listIterator) {
        this.kind = 2;
        this.owner = collection;
        this.current = collection.wrapped;
        this.delegate = listIterator;
    }

    /**
     * Here current stays null until the first call to next.
     */
    public CollectionIterator(KeySetView view, Iterator iterator) {
        this.kind = 1;
        this.delegate = iterator;
        this.owner = view;
    }
}
