package unnamed;

/** Finishes a data-class style toString: appends the last value and the closing text. */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    public static String appendLast(StringBuilder builder, Object last, String suffix) {
        return builder.append(last).append(suffix).toString();
    }
}
