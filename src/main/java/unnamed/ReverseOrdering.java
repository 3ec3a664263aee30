/*
 * Inverts a wrapped SortOrdering by swapping the arguments of compare. reverse2 returns the
 * wrapped instance, so reversing twice gives back the original. Equality follows the wrapped
 * ordering, and the hash is its negation.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseOrdering extends SortOrdering implements Serializable {

    public final SortOrdering ordering;

    public ReverseOrdering(SortOrdering ordering) {
        super(0);
        this.ordering = ordering;
    }

    @Override
    public final SortOrdering reverse2() {
        return this.ordering;
    }

    @Override
    public final int compare(Object a, Object b) {
        return this.ordering.compare(b, a);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ReverseOrdering) {
            return this.ordering.equals(((ReverseOrdering) object).ordering);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -this.ordering.hashCode();
    }

    @Override
    public final String toString() {
        return this.ordering + ".reverse()";
    }
}
