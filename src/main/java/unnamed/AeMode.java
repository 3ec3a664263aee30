/*
 * Wraps an int mode value in an immutable type whose equality, hash and text depend only on that
 * value.
 */
package unnamed;

import java.util.List;

public final class AeMode {

    /**
     * Holds one instance for each value from 0 to 6, in ascending order.
     */
    public static final List ALL_MODES = ListUtils.listOf(new AeMode[]{new AeMode(0), new AeMode(1), new AeMode(2), new AeMode(3), new AeMode(4), new AeMode(5), new AeMode(6)});
    public final int value;

    public AeMode(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        return this != obj ? (obj instanceof AeMode) && this.value == ((AeMode) obj).value : Boolean.TRUE.booleanValue();
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "AeMode(value=" + this.value + ")";
    }
}
