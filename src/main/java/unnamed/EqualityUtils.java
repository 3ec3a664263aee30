package unnamed;

import java.util.Map;
import java.util.Objects;

/** Equality of maps by their entries. */
public final class EqualityUtils {
    private EqualityUtils() {
    }

    public static boolean mapsEqual(Map a, Map b) {
        return Objects.equals(a, b);
    }
}
