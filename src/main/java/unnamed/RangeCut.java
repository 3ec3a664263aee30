/*
 * Range endpoint with behaviour chosen by variant: 0 is the positive-infinity sentinel, 1 the
 * negative-infinity sentinel, and any other value a bounded cut that defers to its stored value.
 * The sentinels compare above or below every other endpoint and equal only themselves. They refuse
 * getValue and render as open infinite ends. A bounded cut renders as a closed lower or open upper
 * bound and contains values at or above its own.
 */
package unnamed;

public final class RangeCut extends RangeEndpoint {

    /**
     * The sentinels are told apart by identity in comparisons and hashing, never by their stored
     * value.
     */
    public static final RangeCut POSITIVE_INFINITY = new RangeCut("", 0);
    public static final RangeCut NEGATIVE_INFINITY = new RangeCut("", 1);
    public final int variant;

    public RangeCut(Comparable comparable, int variant) {
        super(comparable);
        this.variant = variant;
    }

    @Override
    public int compareBounds(RangeEndpoint other) {
        switch (this.variant) {
            case 0:
                // Positive infinity is greater than every endpoint except itself, matched by
                // identity.
                return other == this ? 0 : 1;
            case 1:
                return other == this ? 0 : -1;
            default:
                return super.compareBounds(other);
        }
    }

    @Override
    public final void appendLowerBound(StringBuilder builder) {
        switch (this.variant) {
            case 0:
                throw new AssertionError();
            case 1:
                // Only negative infinity can serve as a lower bound; positive infinity reaching
                // here fails with an AssertionError.
                builder.append("(-∞");
                break;
            default:
                // A bounded cut is inclusive as a lower bound and exclusive as an upper one; for
                // example, a cut at 5 renders as [5 and 5).
                builder.append('[');
                builder.append(this.value);
                break;
        }
    }

    @Override
    public final void appendUpperBound(StringBuilder builder) {
        switch (this.variant) {
            case 0:
                builder.append("+∞)");
                break;
            case 1:
                throw new AssertionError();
            default:
                builder.append(this.value);
                builder.append(')');
                break;
        }
    }

    @Override
    public int compareTo(Object obj) {
        switch (this.variant) {
            case 0:
                return ((RangeEndpoint) obj) == this ? 0 : 1;
            case 1:
                return ((RangeEndpoint) obj) == this ? 0 : -1;
            default:
                return super.compareTo(obj);
        }
    }

    @Override
    public Comparable getValue() {
        switch (this.variant) {
            case 0:
                throw new IllegalStateException("range unbounded on this side");
            case 1:
                throw new IllegalStateException("range unbounded on this side");
            default:
                return super.getValue();
        }
    }

    @Override
    public final boolean containsValue(Comparable value) {
        // Tells whether a value lies on or above this cut: never for positive infinity, always for
        // negative infinity, and for a cut at 5, values 5 and 7 qualify while 4 does not.
        int i = this.variant;
        boolean z = true;
        boolean z2 = false;
        switch (i) {
            case 0:
                return z2;
            case 1:
                return z;
            default:
                int zero = Range2.ZERO;
                return this.value.compareTo(value) <= 0 ? z : z2;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.variant) {
            case 0:
                // Sentinels hash by identity, matching their identity-based comparisons.
                return System.identityHashCode(this);
            case 1:
                return System.identityHashCode(this);
            default:
                return this.value.hashCode();
        }
    }

    @Override
    public final String toString() {
        switch (this.variant) {
            case 0:
                return "+∞";
            case 1:
                return "-∞";
            default:
                // A bounded cut prints as a backslash, its value and a slash, for example \5/.
                return "\\" + this.value + "/";
        }
    }
}
