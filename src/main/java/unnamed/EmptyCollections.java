package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The shared empty, read-only map (INSTANCE) and list. */
public final class EmptyCollections extends AbstractMap {
    public static final EmptyCollections INSTANCE = new EmptyCollections();
    public static final Map EMPTY = INSTANCE;
    public static final Map EMPTY_MAP = INSTANCE;
    public static final List LIST = EmptyList.INSTANCE;
    public static final List EMPTY_LIST = EmptyList.INSTANCE;

    private EmptyCollections() {
    }

    @Override
    public Set entrySet() {
        return Collections.emptySet();
    }
}
