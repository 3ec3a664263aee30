package unnamed;

import java.util.List;

/** The shared empty, read-only list. */
public final class EmptyLists {
    public static final List INSTANCE = EmptyList.INSTANCE;
    public static final List EMPTY = EmptyList.INSTANCE;
    public static final List EMPTY_LIST = EmptyList.INSTANCE;

    private EmptyLists() {
    }
}
