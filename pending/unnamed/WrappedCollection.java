/*
 * List view of the values stored under one key of a MultiValueIndex. Reads and writes go to the
 * backing collection in wrapped, and every change adjusts the owner's totalSize by the number of
 * elements gained or lost. The root view puts its collection into the owner's map when it goes
 * from empty to non-empty and removes the key when it becomes empty again. Sublist views hold the
 * root as parent, and most methods first call maybeAddToMap. That call walks up to the root and
 * adopts the map's collection if the root's own collection is empty. It throws
 * ConcurrentModificationException when the parent has since swapped its backing collection.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class WrappedCollection extends AbstractCollection implements List
{
    public final Object key;
    public final MultiValueIndex _this$0;
    /**
     * Not final: while empty, the root can replace it with the collection already stored in the
     * map for this key.
     */
    public Collection wrapped;
    /**
     * Parent's backing collection at construction; maybeAddToMap compares it by identity to notice
     * that the parent has since switched collections.
     */
    public final Collection ancestorWrapped;
    public final WrappedCollection parent;
    public final MultiValueIndex _outer$guava;
    
    public WrappedCollection(final MultiValueIndex _this$0, final Object key, final List list, final WrappedCollection parent) {
        this._this$0 = _this$0;
        // Both owner fields refer to the same index, and methods use either one.
        this._outer$guava = _this$0;
        this.key = key;
        this.wrapped = list;
        this.parent = parent;
        this.ancestorWrapped = (Collection)((parent == null) ? null : parent.wrapped);
    }
    
    public final ListIterator listIterator(final int minElement) {
        this.maybeAddToMap$com_google_guava_guava();
        return (ListIterator)new WrappedListIterator(this, minElement);
    }
    
    public final Object remove(final int index) {
        this.maybeAddToMap$com_google_guava_guava();
        final Object remove = ((List)this.wrapped).remove(index);
        // List.remove(int) either removes one element or throws, so the count drops by exactly
        // one.
        this._this$0.totalSize--;
        this.removeIfEmpty();
        return remove;
    }
    
    public final void add(final int index, final Object onlyGreaterThan) {
        this.maybeAddToMap$com_google_guava_guava();
        // Emptiness is read before inserting so that the empty-to-non-empty change can be detected
        // and the key registered.
        final boolean empty = this.wrapped.isEmpty();
        ((List)this.wrapped).add(index, onlyGreaterThan);
        this._this$0.totalSize++;
        if (empty) {
            this.addToMap();
        }
    }
    
    public final boolean addAll(final Collection collection) {
        // An empty argument returns before touching the map or the count.
        if (collection.isEmpty()) {
            return false;
        }
        // size() also refreshes the view through maybeAddToMap before the old size is taken.
        final int size = this.size();
        final boolean addAll = this.wrapped.addAll(collection);
        if (addAll) {
            // addAll reports only a boolean, so the gain is taken from sizes: growing from 2 to 5
            // adds 3 to totalSize.
            final int n = this.wrapped.size() - size;
            this._outer$guava.totalSize += n;
            // An old size of 0 means the key was absent from the map, so it is registered now.
            if (size == 0) {
                this.addToMap();
            }
        }
        return addAll;
    }
    
    public final boolean add(final Object onlyGreaterThan) {
        this.maybeAddToMap$com_google_guava_guava();
        final boolean empty = this.wrapped.isEmpty();
        final boolean add = this.wrapped.add(onlyGreaterThan);
        // The count changes only if the backing collection reports that it actually added the
        // element.
        if (add) {
            this._outer$guava.totalSize++;
            if (empty) {
                this.addToMap();
            }
        }
        return add;
    }
    
    public final boolean addAll(final int n, final Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        final int size = this.size();
        final boolean addAll = ((List)this.wrapped).addAll(n, collection);
        if (addAll) {
            // Same size-difference rule as the other addAll: inserting three elements into an
            // empty list adds 3 and registers the key.
            final int n2 = this.wrapped.size() - size;
            this._this$0.totalSize += n2;
            if (size == 0) {
                this.addToMap();
            }
        }
        return addAll;
    }
    
    /** Registers the root collection in the owner's map. */
    public final void addToMap() {
        // Only the root's collection is stored as the map value; sublists are views over it, so
        // registration is always delegated upward.
        final WrappedCollection parent = this.parent;
        if (parent != null) {
            parent.addToMap();
        }
        else {
            this._outer$guava.map.put(this.key, this.wrapped);
        }
    }
    
    /**
     * Checks that the ancestor's backing collection is unchanged, or picks up the map's
     * collection for the key when the root is empty.
     */
    public final void maybeAddToMap$com_google_guava_guava() {
        final WrappedCollection parent = this.parent;
        if (parent != null) {
            parent.maybeAddToMap$com_google_guava_guava();
            // Identity check: if the parent now wraps a different collection object, this view's
            // slice is stale.
            if (parent.wrapped == this.ancestorWrapped) {
                return;
            }
            throw new ConcurrentModificationException();
        }
        else if (this.wrapped.isEmpty()) {
            // Another view of the same key may already have stored a collection; adopting it keeps
            // both views on one list. A null result leaves the view on its own empty collection.
            final Collection collection = (Collection)this._outer$guava.map.get(this.key);
            if (collection != null) {
                this.wrapped = collection;
            }
        }
    }
    
    public final void clear() {
        // A size of zero returns early, so clearing an absent key never touches the map.
        final int size = this.size();
        if (size == 0) {
            return;
        }
        this.wrapped.clear();
        this._outer$guava.totalSize -= size;
        this.removeIfEmpty();
    }
    
    public final boolean contains(final Object o) {
        this.maybeAddToMap$com_google_guava_guava();
        return this.wrapped.contains(o);
    }
    
    public final boolean containsAll(final Collection collection) {
        this.maybeAddToMap$com_google_guava_guava();
        return this.wrapped.containsAll(collection);
    }
    
    /** Removes the key from the owner's map once the root collection is empty. */
    public final void removeIfEmpty() {
        // As in addToMap, only the root decides whether the key leaves the map.
        final WrappedCollection parent = this.parent;
        if (parent != null) {
            parent.removeIfEmpty();
        }
        else if (this.wrapped.isEmpty()) {
            this._outer$guava.map.remove(this.key);
        }
    }
    
    public final boolean equals(final Object o) {
        // The identity shortcut skips the refresh; otherwise equality is that of the backing list,
        // so any List with the same elements in the same order is equal.
        if (o == this) {
            return true;
        }
        this.maybeAddToMap$com_google_guava_guava();
        return this.wrapped.equals(o);
    }
    
    public final Object get(final int n) {
        this.maybeAddToMap$com_google_guava_guava();
        return ((List)this.wrapped).get(n);
    }
    
    public final int hashCode() {
        // The hash comes from the backing list, which keeps it consistent with equals.
        this.maybeAddToMap$com_google_guava_guava();
        return this.wrapped.hashCode();
    }
    
    public final int indexOf(final Object o) {
        this.maybeAddToMap$com_google_guava_guava();
        return ((List)this.wrapped).indexOf(o);
    }
    
    public final Iterator iterator() {
        this.maybeAddToMap$com_google_guava_guava();
        return (Iterator)new CollectionIterator(this);
    }
    
    public final int lastIndexOf(final Object o) {
        this.maybeAddToMap$com_google_guava_guava();
        return ((List)this.wrapped).lastIndexOf(o);
    }
    
    public final ListIterator listIterator() {
        this.maybeAddToMap$com_google_guava_guava();
        return (ListIterator)new WrappedListIterator(this);
    }
    
    public final boolean remove(final Object o) {
        this.maybeAddToMap$com_google_guava_guava();
        final boolean remove = this.wrapped.remove(o);
        if (remove) {
            this._outer$guava.totalSize--;
            this.removeIfEmpty();
        }
        return remove;
    }
    
    public final boolean removeAll(final Collection collection) {
        // Removing nothing cannot change the list, so this returns false without refreshing.
        if (collection.isEmpty()) {
            return false;
        }
        final int size = this.size();
        final boolean removeAll = this.wrapped.removeAll(collection);
        if (removeAll) {
            // The difference is negative here: shrinking from 5 to 2 subtracts 3 from totalSize.
            final int n = this.wrapped.size() - size;
            this._outer$guava.totalSize += n;
            this.removeIfEmpty();
        }
        return removeAll;
    }
    
    public final boolean retainAll(final Collection collection) {
        // No empty-argument shortcut here, because retaining an empty collection removes
        // everything. For [a, b] the size falls from 2 to 0, totalSize drops by 2, and the key
        // leaves the map.
        collection.getClass();
        final int size = this.size();
        final boolean retainAll = this.wrapped.retainAll(collection);
        if (retainAll) {
            final int n = this.wrapped.size() - size;
            this._outer$guava.totalSize += n;
            this.removeIfEmpty();
        }
        return retainAll;
    }
    
    public final Object set(final int n, final Object onlyGreaterThan) {
        this.maybeAddToMap$com_google_guava_guava();
        // Replacing an element keeps the size, so neither the count nor the map changes.
        return ((List)this.wrapped).set(n, onlyGreaterThan);
    }
    
    public final int size() {
        this.maybeAddToMap$com_google_guava_guava();
        return this.wrapped.size();
    }
    
    public final List subList(final int minElement, final int onlyGreaterThan) {
        this.maybeAddToMap$com_google_guava_guava();
        final List subList = ((List)this.wrapped).subList(minElement, onlyGreaterThan);
        final WrappedCollection parent = this.parent;
        // A sublist of a sublist takes the outer view's parent rather than the outer view itself,
        // so the parent chain stays one level deep.
        final WrappedCollection wrappedCollection = (parent == null) ? this : parent;
        // The RandomAccess subclass is chosen so that the marker of the backing sublist carries
        // over to the view.
        if (subList instanceof RandomAccess) {
            return (List)new RandomAccessWrappedList(this._this$0, this.key, subList, wrappedCollection);
        }
        return (List)new WrappedCollection(this._this$0, this.key, subList, wrappedCollection);
    }
    
    public final String toString() {
        this.maybeAddToMap$com_google_guava_guava();
        return this.wrapped.toString();
    }
}
