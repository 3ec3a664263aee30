package unnamed;

/** A built row of the PERF screen: its row (or label) view and its value view. */
public final class RowPair {
    public final Object first;
    public final Object second;

    public RowPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
