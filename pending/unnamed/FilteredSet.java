/*
 * Presents a live view of the backing set limited to the elements the predicate accepts. Reads,
 * size and iteration scan the backing set and test each element. Removals go through the backing
 * set's iterator, so elements the predicate rejects are left alone. Additions must pass the
 * predicate before they reach the backing set. No elements are copied, so changes to the backing
 * set show up at once, and size and isEmpty each cost a full scan.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;
import java.util.Set;

public class FilteredSet extends AbstractCollection implements Set {
    public final Set backingSet;
    public final Predicate predicate;

    public FilteredSet(Set backingSet, Predicate predicate) {
        this.backingSet = backingSet;
        this.predicate = predicate;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean add(Object obj) {
        // The element is tested with AppUtils.checkState before the backing set sees it.
        AppUtils.checkState(this.predicate.apply(obj));
        return this.backingSet.add(obj);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean addAll(Collection collection) {
        // Every element is tested first, so all checks run before the backing addAll inserts
        // anything.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            AppUtils.checkState(this.predicate.apply(it.next()));
        }
        return this.backingSet.addAll(collection);
    }

    @Override // java.util.Collection, java.util.Set
    public final void clear() {
        // Clearing the view deletes only the elements the predicate accepts; rejected elements
        // stay in the backing collection.
        Collection collection = this.backingSet;
        boolean isRandomAccess = collection instanceof RandomAccess;
        Predicate predicate = this.predicate;
        // The compacting path applies only when the backing set object also implements List and
        // RandomAccess; otherwise the iterator branch removes matches one at a time.
        if (isRandomAccess && (collection instanceof List)) {
            List list = (List) collection;
            // getClass() serves here as a null check on the predicate, throwing
            // NullPointerException before any element is touched.
            predicate.getClass();
            // Move the kept elements to the front, then cut off the rest
            int out = 0;
            int in = 0;
            // Example: [a, b, c] with only b matched: a stays at 0 (out becomes 1), b is skipped,
            // c is copied to index 1 (out becomes 2), then the sublist from 2 is cleared, leaving
            // [a, c].
            while (true) {
                int size = list.size();
                if (in < size) {
                    Object obj = list.get(in);
                    if (!predicate.apply(obj)) {
                        // Copying is needed only once a gap has opened; until something is
                        // skipped, each kept element is already in place.
                        if (in > out) {
                            try {
                                list.set(out, obj);
                            } catch (UnsupportedOperationException | IllegalArgumentException e) {
                                // If the list refuses set, the rest of the work goes to
                                // CollectionOps.clearSlow with the current write and read
                                // positions.
                                CollectionOps.clearSlow(list, predicate, out, in);
                                return;
                            }
                        }
                        out++;
                    }
                    in++;
                } else {
                    // Everything from out onward is either a matched element or a stale copy of
                    // one moved forward, so one range clear finishes the job.
                    list.subList(out, list.size()).clear();
                    return;
                }
            }
        } else {
            Iterator it = collection.iterator();
            predicate.getClass();
            while (it.hasNext()) {
                if (predicate.apply(it.next())) {
                    it.remove();
                }
            }
        }
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        Collection collection = this.backingSet;
        collection.getClass();
        boolean found = false;
        // A backing set that throws ClassCastException or NullPointerException for the argument is
        // treated as not containing it.
        try {
            found = collection.contains(obj);
        } catch (ClassCastException | NullPointerException unused) {
        }
        // The predicate runs only for objects the backing set holds, so an object the predicate
        // rejects is reported absent even if the backing set has it.
        return found && this.predicate.apply(obj);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            // Inherits the filtering of contains and stops at the first miss; an empty argument
            // gives true.
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final boolean equals(Object object) {
        // Equality and hashing are delegated to EcuPulseUtils helpers applied to this view.
        return EcuPulseUtils.setEquals(this, object);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return EcuPulseUtils.hashCodeSum(this);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean isEmpty() {
        Iterator it = this.backingSet.iterator();
        Predicate predicate = this.predicate;
        AppUtils.checkNotNullWithMessage(predicate, "predicate");
        boolean found = false;
        // Stops at the first accepted element; an empty backing set, or one with no accepted
        // element, gives true.
        while (it.hasNext()) {
            if (predicate.apply(it.next())) {
                found = true;
                break;
            }
        }
        return !found;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        Iterator it = this.backingSet.iterator();
        it.getClass();
        Predicate predicate = this.predicate;
        predicate.getClass();
        // The returned iterator wraps the backing iterator and the predicate; its filtering and
        // removal behaviour live in FilteredIterator.
        return new FilteredIterator(it, predicate);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        // contains runs first, so an element the predicate rejects stays in the backing set and
        // false is returned.
        return contains(obj) && this.backingSet.remove(obj);
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean removeAll(Collection collection) {
        boolean removed = false;
        Iterator it = this.backingSet.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Only elements inside the view are candidates, and the argument's contains is asked
            // only about those; returns true if at least one element was removed.
            if (this.predicate.apply(next) && collection.contains(next)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    @Override // java.util.Collection, java.util.Set
    public final boolean retainAll(Collection collection) {
        boolean removed = false;
        Iterator it = this.backingSet.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Mirror of removeAll: accepted elements missing from the argument are removed, while
            // rejected elements survive whatever the argument holds.
            if (this.predicate.apply(next) && !collection.contains(next)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    @Override // java.util.Collection, java.util.Set
    public final int size() {
        int size = 0;
        Iterator it = this.backingSet.iterator();
        // Counts by a full scan, so the cost grows with the backing set, not with the view.
        while (it.hasNext()) {
            if (this.predicate.apply(it.next())) {
                size++;
            }
        }
        return size;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final Object[] toArray() {
        // Both toArray forms copy the filtered iterator's elements into a list first and then use
        // that list's toArray.
        return MathUtil.newArrayList(iterator()).toArray();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final Object[] toArray(Object[] objArr) {
        return MathUtil.newArrayList(iterator()).toArray(objArr);
    }
}
