package unnamed;

/**
 * The endpoint lying just above a value: as an upper bound the value is included, as a lower bound
 * it is excluded.
 */
public final class RangeCutValue extends RangeEndpoint {
    public RangeCutValue(Comparable value) {
        super(value);
    }

    @Override
    public void appendLowerBound(StringBuilder sb) {
        sb.append('(').append(value);
    }

    @Override
    public void appendUpperBound(StringBuilder sb) {
        sb.append(value).append(']');
    }

    @Override
    public boolean containsValue(Comparable comparable) {
        return value.compareTo(comparable) < 0;
    }

    @Override
    public int hashCode() {
        return ~value.hashCode();
    }

    @Override
    public String toString() {
        return "/" + value + "\\";
    }
}
