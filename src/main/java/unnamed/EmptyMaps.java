package unnamed;

import java.util.Map;

/** The shared empty, read-only map. */
public final class EmptyMaps {
    public static final Map INSTANCE = EmptyCollections.INSTANCE;
    public static final Map EMPTY = EmptyCollections.INSTANCE;

    private EmptyMaps() {
    }
}
