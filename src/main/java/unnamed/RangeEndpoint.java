/*
 * An abstract range endpoint that wraps a comparable value. The infinity sentinels sort outside
 * any other endpoint. Two endpoints with equal values are ordered by whether each is a
 * RangeCutValue. Equality follows this ordering, and subclasses supply hashCode.
 */
package unnamed;

import java.io.Serializable;

public abstract class RangeEndpoint implements Comparable, Serializable {
    public final Comparable value;

    public RangeEndpoint(Comparable comparable) {
        this.value = comparable;
    }

    public int compareBounds(RangeEndpoint other) {
        // Any endpoint compared with the NEGATIVE_INFINITY sentinel is greater, and any compared
        // with POSITIVE_INFINITY is smaller. Otherwise the values decide: values 3 and 5 give a
        // negative result.
        if (other == RangeCut.NEGATIVE_INFINITY) {
            return 1;
        }
        if (other == RangeCut.POSITIVE_INFINITY) {
            return -1;
        }
        Comparable otherValue = other.value;
        int ignored = Range2.ZERO;
        int result = this.value.compareTo(otherValue);
        if (result != 0) {
            return result;
        }
        // Equal values: the endpoint lying just above the value sorts after the other kind.
        return Boolean.compare(this instanceof RangeCutValue, other instanceof RangeCutValue);
    }

    public abstract void appendLowerBound(StringBuilder sb);

    public abstract void appendUpperBound(StringBuilder sb);

    @Override
    public int compareTo(Object obj) {
        // The raw Comparable argument is cast, so a non-endpoint throws ClassCastException.
        return compareBounds((RangeEndpoint) obj);
    }

    public Comparable getValue() {
        return this.value;
    }

    public abstract boolean containsValue(Comparable comparable);

    @Override
    public abstract int hashCode();

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RangeEndpoint) {
            RangeEndpoint other = (RangeEndpoint) obj;
            try {
                // Two endpoints with the same value but of different kinds compare nonzero and so
                // are unequal.
                if (compareBounds(other) == 0) {
                    return true;
                }
            } catch (ClassCastException e) {
                // values of incomparable types are treated as unequal
            }
        }
        return false;
    }
}
