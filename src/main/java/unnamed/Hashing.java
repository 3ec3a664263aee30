/*
 * Static helpers for screens built in code: LinearLayouts with an orientation and gravity,
 * preference editors, typeface and size setup, and string joins. Each hash step folds one field
 * into a running hash as (field hash + seed) * factor, so chaining steps yields a combined hash
 * code.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Layout, preference and hash-step helpers for screens built in code. */
public final class Hashing {
    /**
     * Private, so the class is never instantiated.
     */
    private Hashing() {
    }

    public static LinearLayout createLinearLayout(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static LinearLayout linearLayout(Context context, int orientation) {
        return createLinearLayout(context, orientation);
    }

    public static LinearLayout createGravityLayout(Context context, int orientation, int gravity) {
        // Gravity is set after the orientation, on a layout from createLinearLayout.
        LinearLayout layout = createLinearLayout(context, orientation);
        layout.setGravity(gravity);
        return layout;
    }

    public static LinearLayout gravityLinearLayout(Context context, int orientation, int gravity) {
        return createGravityLayout(context, orientation, gravity);
    }

    public static SharedPreferences.Editor editPreferences(SharedPreferences preferences) {
        return preferences.edit();
    }

    public static SharedPreferences.Editor editor(SharedPreferences preferences) {
        return preferences.edit();
    }

    /** The typeface at weight (1-1000) and the size in sp. */
    public static void applyTypefaceAndSize(Typeface typeface, int weight, TextView view, float sizeSp) {
        // The weight goes through AppGlobals.withWeight; setTextSize takes the size in sp.
        view.setTypeface(AppGlobals.withWeight(typeface, weight));
        view.setTextSize(sizeSp);
    }

    public static String concat(Object a, Object b, Object c) {
        // String.valueOf starts string concatenation and prints null as "null", so (1, 2, 3) gives
        // "123", not 6.
        return String.valueOf(a) + b + c;
    }

    public static String concatMixed(Object a, Object b, Object c) {
        return String.valueOf(a) + b + c;
    }

    /** prefix + text + infix + count + suffix. */
    public static String concatCount(int count, String prefix, Object text, String infix, String suffix) {
        return prefix + text + infix + count + suffix;
    }

    public static String concat(Object a, Object b, Object c, Object d, Object e) {
        return String.valueOf(a) + b + c + d + e;
    }

    public static String concatInt(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    /** The name of a state constant. */
    public static String stateName(Object state) {
        return String.valueOf(state);
    }

    /** Reads a value only for its side effects; nothing is kept. */
    public static void consume(Object value) {
    }

    public static int hashCombineInts(int value, int seed, int factor) {
        // The value comes first here; Integer.hashCode of 5 is 5, so seed 2 and factor 31 give (5
        // + 2) * 31 = 217.
        return (Integer.hashCode(value) + seed) * factor;
    }

    public static int hashCombineBoolean(int seed, int factor, boolean value) {
        // Boolean.hashCode is 1231 for true and 1237 for false; true with seed 0 and factor 31
        // gives 38161.
        return (Boolean.hashCode(value) + seed) * factor;
    }

    public static int hashCombineString(int seed, int factor, String value) {
        // A null string counts as 0, so it only scales the seed.
        return ((value == null ? 0 : value.hashCode()) + seed) * factor;
    }
}
