/*
 * Wraps a long value; equality, hash and text depend only on that value.
 */
package unnamed;

public final class DynamicRangeProfile {
    public final long value;

    public DynamicRangeProfile(long value) {
        this.value = value;
    }

    /**
     * Works on a bare long with no instance, for example 5 gives "DynamicRangeProfile(value=5)".
     */
    public static String describe(long value) {
        return "DynamicRangeProfile(value=" + value + ")";
    }

    public final boolean equals(Object obj) {
        if ((obj instanceof DynamicRangeProfile) && this.value == ((DynamicRangeProfile) obj).value) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    public final String toString() {
        return describe(this.value);
    }
}
