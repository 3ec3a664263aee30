package unnamed;

/**
 * Adds a boolean field's hash to a running hash code and multiplies by the factor.
 */
public final class HashSupport {
    private HashSupport() {
    }

    public static int hashBoolean(int acc, int factor, boolean value) {
        return (acc + Boolean.hashCode(value)) * factor;
    }
}
