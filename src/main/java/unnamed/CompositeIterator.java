/*
 * Read-only iterator with two modes set by the constructor. One yields each element of a
 * FilteredIterable's source after passing it through that iterable's filter function. The other
 * walks a view tree depth-first, each view before its children, keeping the iterators of outer
 * levels in an ArrayList used as a stack. In tree mode each next() leaves currentIterator either
 * with views left or with the stack empty, so hasNext() alone tells whether the walk is over.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CompositeIterator implements Iterator, KotlinIteratorMarker {
    /**
     * FilteredIterable in mapping mode; in tree mode the ArrayList stack of outer-level iterators.
     */
    public final Object source;
    public final int kind;
    public Iterator currentIterator;

    public CompositeIterator(FilteredIterable source) {
        this.kind = 0;
        this.source = source;
        this.currentIterator = source.source.iterator();
    }

    public CompositeIterator(Iterator iterator) {
        this.kind = 1;
        this.source = new ArrayList();
        this.currentIterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.currentIterator.hasNext();
            default:
                return this.currentIterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                // Returns whatever the filter function gives for the element, not the element
                // itself.
                return ((FilteredIterable) this.source).filter.invoke(this.currentIterator.next());
            default:
                View next = (View) this.currentIterator.next();
                ArrayList arrayList = (ArrayList) this.source;
                // descend into view groups depth-first, keeping the parent iterators on a stack
                Iterator allViews = next instanceof ViewGroup ? new ChildIterator(3, (ViewGroup) next) : null;
                // A view group with children pushes the current level and descends, so its
                // children follow it directly; an empty group is treated like a leaf.
                if (allViews != null && allViews.hasNext()) {
                    arrayList.add(this.currentIterator);
                    this.currentIterator = allViews;
                } else {
                    // After a leaf, used-up levels are popped until one still has views; e.g. if
                    // the top level yields G then V and G holds C, calls return G, C, V, the pop
                    // after C restoring the top level.
                    while (!this.currentIterator.hasNext() && !arrayList.isEmpty()) {
                        this.currentIterator = (Iterator) CollectionUtils2.last(arrayList);
                        if (arrayList.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        arrayList.remove(arrayList.size() - 1);
                    }
                }
                return next;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
