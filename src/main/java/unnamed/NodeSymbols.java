package unnamed;

/** Marker values stored in the links of a ListNode chain: END stands in the next link of the last node. */
public final class NodeSymbols {
    public static final Object END = new Object() {
        @Override
        public String toString() {
            return "END";
        }
    };

    private NodeSymbols() {
    }
}
