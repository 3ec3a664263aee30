package unnamed;

public final class CollectionBuilders {
    private CollectionBuilders() {
    }

    /** Ends the building of a set and hands it on. */
    public static BuildableSet build(BuildableSet set) {
        return set;
    }
}
