/*
 * Wraps Kotlin's StringsKt. Most comparison methods here fix ignoreCase to true, so callers
 * needing case-sensitive results must pass ignoreCase themselves where an overload allows it.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Text comparisons (case-insensitive by default), prefixes and replacements. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /**
     * Unlike contains below, this prefix test is case-sensitive.
     */
    public static boolean startsWith(CharSequence text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    /**
     * Despite its name, contains ignores case: "Hello" contains "ELL" is true.
     */
    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, true);
    }

    public static boolean containsIgnoreCase(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, true);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /**
     * The text comes back unchanged when it does not start with prefix.
     */
    public static String removePrefix(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    /**
     * ignoreCase is false, so "a" does not replace "A".
     */
    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /**
     * Replaces every occurrence of oldChar, case-sensitively, through String.replace.
     */
    public static String replace(String text, char oldChar, char newChar) {
        return text.replace(oldChar, newChar);
    }

    public static String replaceChar(String text, char oldChar, char newChar) {
        return text.replace(oldChar, newChar);
    }

    /**
     * The only equality test where the caller picks case sensitivity.
     */
    public static boolean matches(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /** Equal text, ignoring case; two nulls are equal. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return StringsKt.equals(a, b, true);
    }

    /**
     * matches, matchesName, sameText, sameContent, textEquals and stringsEqual all go through
     * equalsIgnoreCase, so "ABC" and "abc" match in each.
     */
    public static boolean matches(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean matchesName(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean sameText(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean sameContent(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean textEquals(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    public static boolean stringsEqual(String a, String b) {
        return equalsIgnoreCase(a, b);
    }
}
