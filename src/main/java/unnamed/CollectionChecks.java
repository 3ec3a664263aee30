package unnamed;

import java.util.NoSuchElementException;

/** Fails a search for the extreme of an empty collection. */
public final class CollectionChecks {
    private CollectionChecks() {
    }

    public static void fail() {
        throw new NoSuchElementException("Collection is empty.");
    }
}
