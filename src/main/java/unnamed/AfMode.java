/*
 * Wraps an int with value-based equality, hashing and toString, and VALUES holds six instances for
 * 0 through 5 in order. Separate instances with the same value compare equal, such as new
 * AfMode(3) and VALUES.get(3).
 */
package unnamed;

import java.util.List;

public final class AfMode {
    public static final List VALUES = ListUtils.listOf(new AfMode[]{new AfMode(0), new AfMode(1), new AfMode(2), new AfMode(3), new AfMode(4), new AfMode(5)});
    public final int value;

    public AfMode(int i) {
        this.value = i;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof AfMode) || this.value != ((AfMode) obj).value) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        return "AfMode(value=" + this.value + ")";
    }
}
