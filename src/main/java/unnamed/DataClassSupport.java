package unnamed;

/** The steps of a data class's hashCode and toString: fold one field into the hash, append labelled fields. */
public final class DataClassSupport {

    private DataClassSupport() {
    }

    /** (seed + the value's hash) times factor. */
    public static int hashLong(int seed, int factor, long value) {
        return (seed + Long.hashCode(value)) * factor;
    }

    /** (seed + the object's hash, 0 for null) times factor. */
    public static int hashObject(int seed, int factor, Object value) {
        return (seed + (value == null ? 0 : value.hashCode())) * factor;
    }

    /** Appends a, b, c and d in that order. */
    public static void appendFields(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a).append(b).append(c).append(d);
    }
}
