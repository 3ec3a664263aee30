/*
 * Immutable interval between two endpoints that also serves as a predicate. The constructor
 * rejects an inverted pair, an upper bound of negative infinity, or a lower bound of positive
 * infinity. A value belongs when the lower endpoint contains it and the upper endpoint does not.
 * Equality, hashing and text all come from the two endpoints.
 */
package unnamed;

import java.io.Serializable;

/** Interval between two endpoints, usable as a predicate on comparable values. */
public final class Range2 implements ValuePredicate, Serializable {
    /** The low endpoint of this range. */
    public final RangeEndpoint lowerBound;

    /** The high endpoint of this range. */
    public final RangeEndpoint upperBound;

    static {
        new Range2(RangeCut.NEGATIVE_INFINITY, RangeCut.POSITIVE_INFINITY);
    }

    public Range2(RangeEndpoint lowerBound, RangeEndpoint upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        // Any of these three cases reports the range text, for example "lower..upper", through
        // Diagnostics.fail.
        if (lowerBound.compareBounds(upperBound) > 0
                || lowerBound == RangeCut.POSITIVE_INFINITY
                || upperBound == RangeCut.NEGATIVE_INFINITY) {
            StringBuilder sb = new StringBuilder(16);
            lowerBound.appendLowerBound(sb);
            sb.append("..");
            upperBound.appendUpperBound(sb);
            Diagnostics.fail("Invalid range: " + sb.toString());
            throw null;
        }
    }

    /** The closed range [lower, upper]. */
    public Range2(double lower, double upper) {
        this(new RangeCut(lower, 2), new RangeCutValue(upper));
    }

    /**
     * Same test as apply.
     */
    public boolean contains(Object value) {
        return apply(value);
    }

    /**
     * Builds its Long endpoints the same way as the double constructor.
     */
    public static Range2 ofRange(Long lower, Long upper) {
        RangeCut lowerCut = new RangeCut(lower, 2);
        RangeCutValue upperCut = new RangeCutValue(upper);
        return new Range2(lowerCut, upperCut);
    }

    /** Returns {@code true} if {@code input} is within this range. */
    @Override
    public boolean apply(Object input) {
        // Input that is not Comparable throws ClassCastException, and null throws
        // NullPointerException.
        Comparable unsafeInput = (Comparable) input;
        unsafeInput.getClass();
        // The negated upper test decides whether a value at the upper cut is inside.
        return lowerBound.containsValue(unsafeInput) && !upperBound.containsValue(unsafeInput);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Range2) {
            Range2 other = (Range2) object;
            return lowerBound.equals(other.lowerBound) && upperBound.equals(other.upperBound);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares the same two endpoints.
        return lowerBound.hashCode() * 31 + upperBound.hashCode();
    }

    /** Returns a readable string representation of this range. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(16);
        lowerBound.appendLowerBound(sb);
        sb.append("..");
        upperBound.appendUpperBound(sb);
        return sb.toString();
    }

    public static final int ZERO = 0;
}
