/*
 * Builds the error text for an index that is negative or greater than size.
 */
package unnamed;

/** Messages for an index that falls outside 0..size. */
public final class IndexMessages {
    private IndexMessages() {
    }

    public static String badIndexMessage(int index, int size, String desc) {
        if (index < 0) {
            return desc + " (" + index + ") must not be negative";
        }
        // Reached only for a non-negative index; a negative size then throws instead of returning
        // text.
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return desc + " (" + index + ") must not be greater than size (" + size + ")";
    }
}
