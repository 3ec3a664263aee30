package unnamed;

/**
 * String prefix, suffix and replace helpers with optional case-insensitivity.
 */
public final class RegexUtils {
    private RegexUtils() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return text.regionMatches(ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** Replaces every occurrence of target. */
    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }
}
