package unnamed;

import java.util.List;

/** Lookups that give null instead of throwing. */
public final class ByteUtils {

    private ByteUtils() {
    }

    /** The element at index, or null when the index is outside the list. */
    public static Object elementAtOrNull(int index, List list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
