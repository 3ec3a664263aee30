/*
 * Wraps a SortComparator as a Serializable SortOrdering and passes compare, hashCode and toString
 * through to it.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableComparator extends SortOrdering implements Serializable {
    public final SortComparator comparator;

    public SerializableComparator(final SortComparator comparator) {
        super(0);
        this.comparator = comparator;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        return this.comparator.compare(first, second);
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SerializableComparator) {
            final SerializableComparator serializableComparator = (SerializableComparator)o;
            // Equality is by identity of the wrapped comparator, so wrappers around two distinct
            // but equal comparators are unequal.
            return this.comparator == serializableComparator.comparator;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.comparator.hashCode();
    }

    @Override
    public final String toString() {
        return this.comparator.toString();
    }
}
