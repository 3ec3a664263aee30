/*
 * A Sequence over source and filter whose iterator depends on kind: 0 and 1 build a SequenceWalker
 * through two different constructors, and any other value builds a CompositeIterator. Each
 * iterator call builds a fresh one over this object.
 */
package unnamed;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class FilteredIterable implements Sequence {
    public final Sequence source;
    public final ItemSelectionListener filter;
    public final int kind;

    public FilteredIterable(Sequence source, ItemSelectionListener predicate, int kind) {
        this.kind = kind;
        this.source = source;
        this.filter = predicate;
    }

    /**
     * Always kind 1, so iterator builds the SequenceWalker with the byte argument.
     */
    public FilteredIterable(Sequence source, ItemSelectionListener predicate) {
        this.kind = 1;
        IteratorReference sendWhenPredicate = IteratorReference.INSTANCE;
        this.source = source;
        this.filter = predicate;
    }

    @Override
    public final Iterator iterator() {
        return switch (kind) {
            case 0 ->  new SequenceWalker(this);
            case 1 ->  new SequenceWalker(this, (byte) 0);
            default ->  new CompositeIterator(this);
        };
    }
}
