package unnamed;

/** Joins values into a string, as string templates do. */
public final class TextConcat {
    private TextConcat() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, int b) {
        return a + b;
    }
}
