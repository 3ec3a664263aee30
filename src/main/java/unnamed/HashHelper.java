package unnamed;

/**
 * Steps of a field-by-field hash: each adds a field's hash to the running value and multiplies by
 * the factor.
 */
public final class HashHelper {
    private HashHelper() {
    }

    public static int hashString(int hash, int factor, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int mix(int hash, int factor, String value) {
        return hashString(hash, factor, value);
    }

    public static int mixObject(int hash, int factor, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * factor;
    }

    public static int mixDouble(double value, int hash, int factor) {
        return (hash + Double.hashCode(value)) * factor;
    }
}
