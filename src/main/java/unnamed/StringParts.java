/*
 * Joins three strings in order; a null part becomes "null".
 */
package unnamed;

public final class StringParts {
    private StringParts() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
