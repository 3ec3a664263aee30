package unnamed;

/** An item's place in an ordering; RecordComparator kind 3 sorts by order. */
public final class IntPairLeft {
    public final int order;

    public IntPairLeft(int order) {
        this.order = order;
    }
}
