package unnamed;

/**
 * Builds a hash code field by field: each step adds the field's hash to the running value and
 * multiplies by the factor.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static int hashCombineString(int acc, int factor, String value) {
        return (acc + (value == null ? 0 : value.hashCode())) * factor;
    }
}
