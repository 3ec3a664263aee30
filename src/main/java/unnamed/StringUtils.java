package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** Text helpers (blank checks, trimming, searching, prefixes and suffixes, splitting). */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean containsIgnoreCase(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** Removes trailing occurrences of c. */
    public static String trimEnd(String text, char c) {
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == c) {
            end--;
        }
        return text.substring(0, end);
    }

    public static String trimTrailing(String text, char c) {
        return trimEnd(text, c);
    }

    /** Runs of whitespace become one space, and the ends are trimmed. */
    public static String collapseWhitespace(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }

    /** At most maxLength characters; a longer text is cut and ends with an ellipsis. */
    public static String truncate(String text, int maxLength) {
        return text.length() <= maxLength ? text : text.substring(0, Math.max(0, maxLength - 1)) + "…";
    }

    public static String drop(String text, int n) {
        return StringsKt.drop(text, n);
    }

    public static String take(String text, int n) {
        return StringsKt.take(text, n);
    }

    public static String takeFirst(String text, int n) {
        return StringsKt.take(text, n);
    }

    public static String firstChars(String text, int n) {
        return StringsKt.take(text, n);
    }

    public static String takeLast(String text, int n) {
        return StringsKt.takeLast(text, n);
    }

    public static String lastChars(String text, int n) {
        return StringsKt.takeLast(text, n);
    }

    /** The mask marks defaults: bit 1 the start index (0), bit 2 ignoreCase (false). */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, other, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /** Index of c from the start; the mask leaves start index and case at their defaults. */
    public static int indexOfChar(CharSequence text, char c, int mask) {
        return StringsKt.indexOf(text, c, 0, false);
    }

    /** Last index of c; the mask leaves start index and case at their defaults. */
    public static int lastIndexOf(CharSequence text, char c, int mask) {
        return StringsKt.lastIndexOf(text, c, text.length() - 1, false);
    }

    public static String removePrefix(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    /** The text without any occurrence of c. */
    public static String removeChar(String text, char c) {
        return text.replace(String.valueOf(c), "");
    }

    /** The text without any occurrence of part. */
    public static String remove(String text, String part) {
        return text.replace(part, "");
    }

    public static String removeSuffix(String text, String suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static String stripSuffix(String text, String suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static String substringAfter(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    public static String substringBefore(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static List split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static List split(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static List splitLines(CharSequence text) {
        return StringsKt.lines(text);
    }
}
