/*
 * Thin wrappers over Kotlin's StringsKt, except concat, which joins with plain Java string
 * concatenation.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Text helpers: trimming, blank checks, replacement, suffix tests and joining. */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /**
     * ignoreCase is fixed to false, so replacement is case-sensitive.
     */
    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /**
     * String.valueOf(a) makes the whole chain string concatenation from the start; null, "x", 1,
     * 'y' give "nullx1y".
     */
    public static String concat(Object a, Object b, Object c, Object d) {
        return String.valueOf(a) + b + c + d;
    }
}
