/*
 * Appends each part in order into one builder.
 */
package unnamed;

/**
 * Joins text pieces in order.
 */
public final class Strings {
    private Strings() {
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null part appends "null" instead of failing.
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
