/*
 * Every method forwards its arguments unchanged to PaintFactory or to
 * Context.getSharedPreferences, so several names reach one underlying call. A change of behaviour
 * therefore belongs in PaintFactory, not here. No method keeps state, so calls can come in any
 * order.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

/** The same small shared steps as PaintFactory (text of toString(), hash steps, paints, preferences), under the names some callers use. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /**
     * Each paint and text helper passes its arguments through in the same order.
     */
    public static Paint newPaint(int flags, Paint.Style style) {
        return PaintFactory.newPaint(flags, style);
    }

    public static void styleText(TextView view, Typeface typeface, float sizeSp, float letterSpacing) {
        PaintFactory.styleText(view, typeface, sizeSp, letterSpacing);
    }

    /**
     * setText, setTextRes and applyLabel all reach PaintFactory.setText, so keep them in step if
     * one of them changes.
     */
    public static void setText(TextView view, int resId) {
        PaintFactory.setText(view, resId);
    }

    public static void setTextRes(TextView view, int resId) {
        PaintFactory.setText(view, resId);
    }

    public static void applyLabel(TextView view, int resId) {
        PaintFactory.setText(view, resId);
    }

    public static void addWeighted(int width, int height, float weight, LinearLayout parent, View child) {
        PaintFactory.addWeighted(width, height, weight, parent, child);
    }

    /**
     * The four preference getters take mode first and move it last for getSharedPreferences(name,
     * mode). editPreferences returns the preferences themselves, not an editor.
     */
    public static SharedPreferences getPrefs(int mode, Context context, String name) {
        return context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences getPreferences(int mode, Context context, String name) {
        return context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences editPreferences(int mode, Context context, String name) {
        return context.getSharedPreferences(name, mode);
    }

    public static SharedPreferences sharedPreferences(int mode, Context context, String name) {
        return context.getSharedPreferences(name, mode);
    }

    public static int ordinal(Object state) {
        return PaintFactory.ordinalOf(state);
    }

    public static int ordinalOf(Object state) {
        return PaintFactory.ordinalOf(state);
    }

    /**
     * Returns the exception rather than throwing it, so the caller must write throw.
     */
    public static IllegalStateException unexpectedElement(Iterator it) {
        return PaintFactory.elementError(it);
    }

    public static String concat(Object a, Object b) {
        return PaintFactory.concat(a, b);
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return PaintFactory.concatFour(a, b, c, d);
    }

    /**
     * Plain string concatenation: prefix "id=" and value 7 give "id=7", and a null prefix gives
     * "null7".
     */
    public static String formatWithInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * Returns the builder unfinished so the caller can keep appending; each value goes in through
     * append(Object), so a null adds "null".
     */
    public static StringBuilder format(Object a, Object b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * The five-value builders in this class are the same call under different names; formatInts
     * takes Objects, not ints.
     */
    public static StringBuilder format(Object a, Object b, Object c, Object d, Object e) {
        return PaintFactory.startBuilder(a, b, c, d, e);
    }

    public static StringBuilder formatInts(Object a, Object b, Object c, Object d, Object e) {
        return PaintFactory.startBuilder(a, b, c, d, e);
    }

    public static StringBuilder buildWithInts(Object a, Object b, Object c, Object d, Object e) {
        return PaintFactory.startBuilder(a, b, c, d, e);
    }

    public static StringBuilder startBuilder(Object a, Object b, Object c, Object d, Object e) {
        return PaintFactory.startBuilder(a, b, c, d, e);
    }

    public static StringBuilder concatBuilder(Object a, Object b, Object c, Object d, Object e) {
        return PaintFactory.startBuilder(a, b, c, d, e);
    }

    public static void appendFields(StringBuilder sb, Object a, Object b, Object c, Object d) {
        PaintFactory.appendFields(sb, a, b, c, d);
    }

    /**
     * Unlike StringBuilderUtil.appendLast, this reaches PaintFactory.appendAndBuild, so the two
     * are separate code paths.
     */
    public static String appendLast(StringBuilder sb, Object value, String end) {
        return PaintFactory.appendAndBuild(sb, value, end);
    }

    /**
     * The double hashers take (value, seed, factor), while the long hashers below take (seed,
     * factor, value). Match the order at each call site, because swapping seed and factor still
     * compiles.
     */
    public static int hashCombineDouble(double value, int seed, int factor) {
        return PaintFactory.hashCombineDouble(value, seed, factor);
    }

    public static int hashDouble(double value, int seed, int factor) {
        return PaintFactory.hashCombineDouble(value, seed, factor);
    }

    public static int mixHash(double value, int seed, int factor) {
        return PaintFactory.hashCombineDouble(value, seed, factor);
    }

    public static int combine(int seed, int factor, long value) {
        return PaintFactory.hashCombineLong(seed, factor, value);
    }

    public static int combineLong(int seed, int factor, long value) {
        return PaintFactory.hashCombineLong(seed, factor, value);
    }
}
