package unnamed;

public final class IntAppender {
    private IntAppender() {
    }

    /** Appends a, then text, then b, then tail (a data class's toString). */
    public static StringBuilder appendInts(StringBuilder builder, int a, String text, int b, String tail) {
        return builder.append(a).append(text).append(b).append(tail);
    }
}
