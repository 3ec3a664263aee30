/*
 * Static helpers that each wrap one platform or library call, so UI and data code can build
 * paints, style text, add weighted children, open preferences, read state positions, make
 * exceptions, build base-36 keys, assemble toString() text and mix hash codes. Most groups have
 * one core method and several aliases that pass their arguments to it unchanged, so an alias
 * behaves exactly like its core. A toString() text is typically started with a five-part builder,
 * extended with four-part appends, then closed with a value and closing text. Nothing is stored
 * between calls.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Small shared steps: paints, styled text, weighted children, preferences, the text of
 * toString() (each call appends its parts in order) and the steps of hashCode() (each call
 * returns (hash(value) + seed) * factor).
 */
public final class PaintFactory {
    /**
     * Static helpers only; no instances.
     */
    private PaintFactory() {
    }

    /** A paint with the given flags (1 = anti-alias) and style. */
    public static Paint newPaint(int flags, Paint.Style style) {
        Paint paint = new Paint(flags);
        // The style is set after construction, so the flags and the style are independent
        // arguments.
        paint.setStyle(style);
        return paint;
    }

    /**
     * Like the other aliases below, this forwards to newPaint; createFilled does not force FILL,
     * because the style argument alone decides.
     */
    public static Paint create(int flags, Paint.Style style) {
        return newPaint(flags, style);
    }

    public static Paint createFilled(int flags, Paint.Style style) {
        return newPaint(flags, style);
    }

    public static Paint createPaint(int flags, Paint.Style style) {
        return newPaint(flags, style);
    }

    /** Typeface, size in sp and letter spacing in ems. */
    public static void styleText(TextView view, Typeface typeface, float sizeSp, float letterSpacing) {
        view.setTypeface(typeface);
        // TextView.setTextSize(float) reads the number as scaled pixels, so the size follows the
        // user's font scale.
        view.setTextSize(sizeSp);
        // Spacing is in ems, so 0.1 adds a tenth of the text size between letters at any size.
        view.setLetterSpacing(letterSpacing);
    }

    public static void applyStyle(TextView view, Typeface typeface, float sizeSp, float letterSpacing) {
        styleText(view, typeface, sizeSp, letterSpacing);
    }

    public static void applyTextStyle(TextView view, Typeface typeface, float sizeSp, float letterSpacing) {
        styleText(view, typeface, sizeSp, letterSpacing);
    }

    public static void setText(TextView view, int resId) {
        // The string is resolved through the view's own resources, so its configuration (such as
        // locale) applies; an unknown id throws Resources.NotFoundException.
        view.setText(view.getResources().getString(resId));
    }

    /**
     * setTextRes, setTextResource and showText all only set the text; showText does not change
     * visibility.
     */
    public static void setTextRes(TextView view, int resId) {
        setText(view, resId);
    }

    public static void setTextResource(TextView view, int resId) {
        setText(view, resId);
    }

    public static void showText(TextView view, int resId) {
        setText(view, resId);
    }

    /** Adds child to parent with LinearLayout params (width, height, weight). */
    public static void addWeighted(int width, int height, float weight, LinearLayout parent, View child) {
        // A new LayoutParams is made per call; for example width 0 and weight 1 in a horizontal
        // parent gives the child a share of the spare width.
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }

    public static void addWeightedChild(int width, int height, float weight, LinearLayout parent, View child) {
        addWeighted(width, height, weight, parent, child);
    }

    public static void addWithWeight(int width, int height, float weight, LinearLayout parent, View child) {
        addWeighted(width, height, weight, parent, child);
    }

    /**
     * The arguments come in the order (mode, context, name) and are swapped into
     * Context.getSharedPreferences(name, mode); the four methods below do the same, and setFlag
     * only opens the file and writes nothing.
     */
    public static SharedPreferences getPreferences(int mode, Context context, String name) {
        return context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences getPrefs(int mode, Context context, String name) {
        return context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences getSharedPreferences(int mode, Context context, String name) {
        return context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences openPreferences(int mode, Context context, String name) {
        return context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences setFlag(int mode, Context context, String name) {
        return context.getSharedPreferences(name, mode);
    }

    /**
     * Changes made through the editor persist only after apply() or commit().
     */
    public static SharedPreferences.Editor edit(SharedPreferences preferences) {
        return preferences.edit();
    }

    /** The position of a state constant. */
    public static int ordinalOf(Object state) {
        // An enum gives its declaration position, so enums read this way (such as ParameterKind)
        // must keep their order; any other non-null state must be a Number or the cast throws
        // ClassCastException, and null throws NullPointerException.
        return state instanceof Enum ? ((Enum) state).ordinal() : ((Number) state).intValue();
    }

    public static int stateIndex(Object state) {
        return ordinalOf(state);
    }

    public static int getState(Object state) {
        return ordinalOf(state);
    }

    public static int readState(Object state) {
        return ordinalOf(state);
    }

    /**
     * The iterator is not read; the exception is returned, not thrown, so the caller must throw
     * it, and the same holds for throwConcurrentModification.
     */
    public static ConcurrentModificationException concurrentModification(Iterator it) {
        return new ConcurrentModificationException();
    }

    public static ConcurrentModificationException throwConcurrentModification(Iterator it) {
        return new ConcurrentModificationException();
    }

    /** The error for an element that should not be there. */
    public static IllegalStateException elementError(Iterator it) {
        // Calling next() consumes the element, advancing the iterator; on an exhausted iterator it
        // throws NoSuchElementException instead. The exception is returned, not thrown.
        return new IllegalStateException("Unexpected element " + it.next());
    }

    public static IllegalStateException createException(Iterator it) {
        return elementError(it);
    }

    /**
     * The value is appended with no separator: message "retries " and 3 log as "retries 3" at
     * warning level.
     */
    public static void warn(String message, int value) {
        Log.w("EcuPulse", message + value);
    }

    /** Keys of the given field numbers, in base 36. */
    public static String[] toKeys(int... fields) {
        String[] keys = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // Character.MAX_RADIX is 36, so digits run 0-9 then a-z: 35 gives "z", 36 gives "10",
            // -5 gives "-5"; no fields give an empty array.
            keys[i] = Integer.toString(fields[i], Character.MAX_RADIX);
        }
        return keys;
    }

    public static String[] of(int... fields) {
        return toKeys(fields);
    }

    public static String[] register(int... fields) {
        return toKeys(fields);
    }

    public static String[] fromInts(int... fields) {
        return toKeys(fields);
    }

    // toString() text

    public static String concat(Object a, Object b) {
        // String.valueOf makes this string concatenation even when neither part is a String; a
        // null part shows as "null".
        return String.valueOf(a) + b;
    }

    public static String prefixedKey(String prefix, String key) {
        return prefix + key;
    }

    public static String concatFour(Object a, Object b, Object c, Object d) {
        return String.valueOf(a) + b + c + d;
    }

    public static String concatParts(Object a, Object b, Object c, Object d) {
        return concatFour(a, b, c, d);
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return concatFour(a, b, c, d);
    }

    public static String concatFive(Object a, Object b, Object c, Object d, Object e) {
        return String.valueOf(a) + b + c + d + e;
    }

    public static String concat(Object a, Object b, Object c, Object d, Object e) {
        return concatFive(a, b, c, d, e);
    }

    /**
     * The int goes after the prefix: concat(7, "Id(", ", name=", "x", ")") gives "Id(7, name=x)".
     */
    public static String concat(int value, String prefix, String infix, Object b, String suffix) {
        return startBuilder(value, prefix, infix, b, suffix).toString();
    }

    public static String buildPrefix(Object a, Object b, Object c, Object d, Object e) {
        return concatFive(a, b, c, d, e);
    }

    public static String formatMessage(Object a, Object b, Object c, Object d, Object e) {
        return concatFive(a, b, c, d, e);
    }

    /** A builder holding the five parts, for more appends. */
    public static StringBuilder startBuilder(Object a, Object b, Object c, Object d, Object e) {
        // StringBuilder.append(Object) writes null as "null", so no part needs a null check.
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder startBuilder(int value, String prefix, String infix, Object b, String suffix) {
        // Unlike the Object version, a null prefix throws NullPointerException, because
        // StringBuilder(String) rejects null.
        return new StringBuilder(prefix).append(value).append(infix).append(b).append(suffix);
    }

    public static StringBuilder builderWithInt(int value, String prefix, String infix, Object b, String suffix) {
        return startBuilder(value, prefix, infix, b, suffix);
    }

    public static StringBuilder beginFields(int value, String prefix, String infix, Object b, String suffix) {
        return startBuilder(value, prefix, infix, b, suffix);
    }

    public static StringBuilder formatFields(int value, String prefix, String infix, Object b, String suffix) {
        return startBuilder(value, prefix, infix, b, suffix);
    }

    public static StringBuilder builderOf(Object a, Object b, Object c, Object d, Object e) {
        return startBuilder(a, b, c, d, e);
    }

    public static StringBuilder builderWithStrings(Object a, Object b, Object c, Object d, Object e) {
        return startBuilder(a, b, c, d, e);
    }

    public static StringBuilder concatBuilder(Object a, Object b, Object c, Object d, Object e) {
        return startBuilder(a, b, c, d, e);
    }

    public static StringBuilder concatToBuilder(Object a, Object b, Object c, Object d, Object e) {
        return startBuilder(a, b, c, d, e);
    }

    public static StringBuilder startFormat(Object a, Object b, Object c, Object d, Object e) {
        return startBuilder(a, b, c, d, e);
    }

    /**
     * Appends in place and returns nothing; the same builder then goes to one of the finishing
     * methods.
     */
    public static void appendFields(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static void appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) {
        appendFields(sb, a, b, c, d);
    }

    public static void appendPairs(StringBuilder sb, Object a, Object b, Object c, Object d) {
        appendFields(sb, a, b, c, d);
    }

    public static void appendParts(StringBuilder sb, Object a, Object b, Object c, Object d) {
        appendFields(sb, a, b, c, d);
    }

    public static void appendStringFields(StringBuilder sb, Object a, Object b, Object c, Object d) {
        appendFields(sb, a, b, c, d);
    }

    /** Appends the parts and returns the whole text. */
    public static String appendThree(StringBuilder sb, Object a, Object b, Object c) {
        // The builder is changed in place; the returned text includes everything appended before
        // these three parts.
        return sb.append(a).append(b).append(c).toString();
    }

    public static String appendPartsToString(StringBuilder sb, Object a, Object b, Object c) {
        return appendThree(sb, a, b, c);
    }

    /** Appends the last value and the closing text, and returns the whole text. */
    public static String appendAndBuild(StringBuilder sb, Object value, String end) {
        // For example a builder holding "P(a=1, b=" with value 2 and end ")" gives "P(a=1, b=2)".
        return sb.append(value).append(end).toString();
    }

    public static String appendAndClose(StringBuilder sb, Object value, String end) {
        return appendAndBuild(sb, value, end);
    }

    public static String appendField(StringBuilder sb, Object value, String end) {
        return appendAndBuild(sb, value, end);
    }

    public static String appendFlagAndClose(StringBuilder sb, Object value, String end) {
        return appendAndBuild(sb, value, end);
    }

    public static String appendTail(StringBuilder sb, Object value, String end) {
        return appendAndBuild(sb, value, end);
    }

    public static String buildString(StringBuilder sb, Object value, String end) {
        return appendAndBuild(sb, value, end);
    }

    public static String finish(StringBuilder sb, Object value, String end) {
        return appendAndBuild(sb, value, end);
    }

    public static String finishBuilder(StringBuilder sb, Object value, String end) {
        return appendAndBuild(sb, value, end);
    }

    public static String finishWith(StringBuilder sb, Object value, String end) {
        return appendAndBuild(sb, value, end);
    }

    // hashCode() steps

    public static int hashCombineDouble(double value, int seed, int factor) {
        // Double.hashCode folds the 64-bit pattern into 32 bits, so 0.0 and -0.0 hash differently;
        // value 0.0, seed 5, factor 31 gives (0 + 5) * 31 = 155. Overflow wraps silently.
        return (Double.hashCode(value) + seed) * factor;
    }

    public static int combineHash(double value, int seed, int factor) {
        return hashCombineDouble(value, seed, factor);
    }

    public static int mixDouble(double value, int seed, int factor) {
        return hashCombineDouble(value, seed, factor);
    }

    public static int hashCombineLong(int seed, int factor, long value) {
        // Here the value comes last, unlike the double version where it comes first; Long.hashCode
        // folds the high and low halves.
        return (Long.hashCode(value) + seed) * factor;
    }

    public static int hashWithLong(int seed, int factor, long value) {
        return hashCombineLong(seed, factor, value);
    }

    public static int mixLong(int seed, int factor, long value) {
        return hashCombineLong(seed, factor, value);
    }

    /**
     * Integer.hashCode is the value itself: mixHash(1, 31, 4) gives (4 + 1) * 31 = 155.
     */
    public static int mixHash(int seed, int factor, int value) {
        return (Integer.hashCode(value) + seed) * factor;
    }

    /**
     * Overloads are picked by the static argument type, and the results can differ: an int -1
     * hashes to -1 but a long -1 folds to 0.
     */
    public static int mixHash(int seed, int factor, long value) {
        return hashCombineLong(seed, factor, value);
    }

    /** (hash(value) + seed) * factor, with 0 for null. */
    public static int mixHash(int seed, int factor, Object value) {
        // Null counts as 0, so a null value and a value whose hashCode is 0 give the same step.
        return ((value == null ? 0 : value.hashCode()) + seed) * factor;
    }

    /**
     * hashStep and hashCombineList forward unchanged, so they share the null-as-0 rule.
     */
    public static int hashStep(int seed, int factor, Object value) {
        return mixHash(seed, factor, value);
    }

    public static int hashCombineList(int seed, int factor, Object value) {
        return mixHash(seed, factor, value);
    }
}
