/*
 * Adapts several kinds of source to a Kotlin Sequence, choosing the iterator by kind: 0 iterates a
 * stored Iterable, 1 builds a ParamIterator and 2 an ItemIterator over this wrapper. Any other
 * kind returns the stored Iterator itself, so such a sequence yields its items only once.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class IterableWrapper implements Sequence {
    public final int kind;
    public final Object source;

    public IterableWrapper(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    /**
     * Yields the supplier's values until it gives null.
     */
    public IterableWrapper(ValueSupplier dispatchTask5) {
        this.kind = 1;
        this.source = dispatchTask5;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return ((Iterable) this.source).iterator();
            case 1:
                return new ParamIterator(this);
            case 2:
                return new ItemIterator(this);
            default:
                return (Iterator) this.source;
        }
    }
}
