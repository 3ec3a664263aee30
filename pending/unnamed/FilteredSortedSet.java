/*
 * Sorted view of a backing SortedSet that exposes only the elements the predicate accepts. The
 * comparator comes straight from the backing set, and each range view wraps the backing range in a
 * new filtered view with the same predicate.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

public final class FilteredSortedSet extends FilteredSet implements SortedSet {
    public FilteredSortedSet(Set set, Predicate predicate) {
        super(set, predicate);
    }

    @Override
    public final Comparator comparator() {
        // The backing set must really be a SortedSet, or this and the other casts throw
        // ClassCastException.
        return ((SortedSet) this.backingSet).comparator();
    }

    @Override
    public final Object first() {
        // Walks the backing set in ascending order and returns the first accepted element. An
        // empty set or one with no match throws NoSuchElementException.
        Iterator it = this.backingSet.iterator();
        it.getClass();
        Predicate predicate = this.predicate;
        predicate.getClass();
        while (it.hasNext()) {
            Object next = it.next();
            if (predicate.apply(next)) {
                return next;
            }
        }
        throw new NoSuchElementException();
    }

    @Override
    public final SortedSet headSet(Object obj) {
        return new FilteredSortedSet(((SortedSet) this.backingSet).headSet(obj), this.predicate);
    }

    @Override
    public final Object last() {
        SortedSet sortedSet = (SortedSet) this.backingSet;
        // Steps downward: if the backing last is rejected, the search narrows to the headSet below
        // it. When nothing matches, last() on the emptied set throws NoSuchElementException.
        while (true) {
            Object last = sortedSet.last();
            if (this.predicate.apply(last)) {
                return last;
            }
            sortedSet = sortedSet.headSet(last);
        }
    }

    @Override
    public final SortedSet subSet(Object obj, Object obj2) {
        return new FilteredSortedSet(((SortedSet) this.backingSet).subSet(obj, obj2), this.predicate);
    }

    @Override
    public final SortedSet tailSet(Object obj) {
        return new FilteredSortedSet(((SortedSet) this.backingSet).tailSet(obj), this.predicate);
    }
}
