/*
 * Static helpers grouped by use. They turn state codes into names, apply hash steps of the form
 * (hash + seed) * factor, create lazy components and LinearLayouts, and join strings and
 * StringBuilders in fixed part orders. Others add configs to a ConfigGroup and write Parcel
 * headers. Many later methods are aliases that forward to an earlier one with the same arguments,
 * so changing the target changes every alias.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shared helper methods.
 */
public abstract class CompatUtil {

    /* Encoder state name */

    public static String encoderStateName(int i) {
        // Codes 1 to 6 map to INITIALIZING, IDLING, DISABLED, ENABLED, ERROR_ENCODER and
        // ERROR_SOURCE. Any other code, including 0, returns the text "null", not a null
        // reference.
        return (i != 1) ? ((i != 2) ? ((i != 3) ? ((i != 4) ? ((i != 5) ? ((i != 6) ? "null" : "ERROR_SOURCE") : "ERROR_ENCODER") : "ENABLED") : "DISABLED") : "IDLING") : "INITIALIZING";
    }

    /* Session State Name */

    public static String sessionStateName(int sessionState) {
        // Codes 1 to 5 map to NOT_INITIALIZED, INITIALIZING, PENDING_RELEASE, READY and RELEASED;
        // anything else returns the text "null".
        return sessionState != 1 ? (sessionState != 2 ? (sessionState != 3 ? (sessionState != 4 ? (sessionState != 5 ? "null" : "RELEASED") : "READY") : "PENDING_RELEASE") : "INITIALIZING") : "NOT_INITIALIZED";
    }

    public static int hashCombineInts(int value, int seed, int factor) {
        // One step of a multiplicative hash: value 7, seed 10 and factor 31 give (7 + 10) * 31 =
        // 527, and int overflow wraps silently.
        return (Integer.hashCode(value) + seed) * factor;
    }

    public static int hashCombineString(int seed, int factor, String value) {
        // Same step using the string's hashCode, so a null string throws NullPointerException.
        return (value.hashCode() + seed) * factor;
    }

    public static int hashCombineBoolean(int seed, int factor, boolean bool) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so with seed 0 and factor 31,
        // true yields 38161.
        return (Boolean.hashCode(bool) + seed) * factor;
    }

    /* Component Generation */

    public static LazyComponent deferredFlow(RequestSource requestSource, ConfigRegistry configRegistry, int index) {
        // The factory receives the index, a fixed 2 and both sources, and LazyFactory.create wraps
        // it into the returned component.
        final ComponentFactory generator = new ComponentFactory(
                index,
                2,
                requestSource,
                configRegistry);

        return LazyFactory.create(generator);
    }

    public static LazyComponent deferredFlowOf(ComponentParent componentParent, int index) {
        final LazyComponent component = LazyFactory.create(new ParentIndexComponent(componentParent, index));
        return component;
    }

    public static ConfigGroup addAndCreate(ArrayList strings, ConfigGroup collector) {
        // Adds the finished collector to the raw list and returns a new ConfigGroup, so the caller
        // keeps filling a fresh group while the old one stays in the list.
        strings.add(collector);
        return new ConfigGroup();
    }

    public static SharedPreferences.Editor editPreferences(SharedPreferences preferences) {
        return preferences.edit();
    }

    /* Layout Creation */

    public static LinearLayout createLinearLayout(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static LinearLayout createGravityLinearLayout(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    /* String Concatenation Helpers */

    public static String concatWithSeparators(int first, int second, String prefix, String suffix) {
        // Output order differs from argument order: (1, 2, "a=", ",b=") gives "a=1,b=2".
        return new StringBuilder(prefix)
                .append(first)
                .append(suffix)
                .append(second)
                .toString();
    }

    public static String concatInt(String prefix, int number) {
        return new StringBuilder(prefix).append(number).toString();
    }

    public static String concatStringInt(String prefix, int number, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    public static String concatMixed(String prefix, int number, String infix, int number2, String suffix) {
        return new StringBuilder(prefix)
                .append(number)
                .append(infix)
                .append(number2)
                .append(suffix)
                .toString();
    }

    /**
     * StringBuilder.append(Object) uses the fragment's toString, or the text "null" when the
     * fragment is null.
     */
    public static String concatObject(String prefix, BaseFragment fragment, String suffix) {
        return new StringBuilder(prefix)
                .append(fragment)
                .append(suffix)
                .toString();
    }

    public static String concatStrings(String a, String s2, String s3) {
        return a + s2 + s3;
    }

    /**
     * Appends to the caller's builder, so the returned string also holds anything already in it,
     * and the builder stays changed.
     */
    public static String appendTwoAndBuild(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder buildStringBuilder(int number, String prefix, String infix, String infix2, String suffix) {
        // The number comes after both infixes: (5, "p", "i", "j", "s") builds "pij5s". The builder
        // is returned unfinished so more can be appended.
        return new StringBuilder(prefix)
                .append(infix)
                .append(infix2)
                .append(number)
                .append(suffix);
    }

    /* Config Delegation */

    public static void addFormattedPair(ConfigGroup collector, SurfaceConfig resolvedConfig, CaptureFormat mode, ResolutionQuality resolution, ConfigSink callback) {
        // The given config goes in first and the new one built from mode, resolution and callback
        // second, so the collector's order is fixed.
        collector.add(resolvedConfig);
        collector.add(new SurfaceConfig(mode, resolution, callback));
    }

    public static void addTwoPairs(CaptureFormat mode, ResolutionQuality resolution, ConfigGroup collector, CaptureFormat mode2, ResolutionQuality resolution2) {
        // Both new configs share the single SurfaceConfig.defaultSink.
        final ConfigSink dummyReceiver = SurfaceConfig.defaultSink;
        collector.add(new SurfaceConfig(mode, resolution, dummyReceiver));
        collector.add(new SurfaceConfig(mode2, resolution2, dummyReceiver));
    }

    public static void applyTypefaceAndSize(Typeface typeface, int style, TextView textView, float size) {
        // The style is applied through AppGlobals.withStyle before the typeface is set, and
        // TextView.setTextSize(float) reads the size in scaled pixels.
        final Typeface composedTypeface = AppGlobals.withStyle(typeface, style);
        textView.setTypeface(composedTypeface);
        textView.setTextSize(size);
    }

    /* Misc abstract helpers */

    /**
     * Reports a failure when the value is non-null.
     */
    public static void requireNonNullOrLog(Object clusterVal) {
        if (clusterVal == null) {
            return;
        }

        Preconditions.logFailure();
    }

    public static void logConcatenated(String prefix, String suffix, ItemSelectionListener log) {
        // The two parts are joined first, so the listener receives a single string.
        final String prefixedSuffix = new StringBuilder(prefix).append(suffix).toString();
        log.invoke(prefixedSuffix);
    }


    /**
     * Writes first, infix, second and suffix in that order into the caller's builder;
     * appendIntFields forwards here.
     */
    public static void appendFourParts(StringBuilder builder, int first, String infix, int second, String suffix) {
        builder.append(first);
        builder.append(infix);
        builder.append(second);
        builder.append(suffix);
    }

    /**
     * Alternates text and numbers: ("x", 1, "-", 2) appends "x1-2".
     */
    public static void appendAlternating(StringBuilder builder, String first, int second, String infix, int third) {
        builder.append(first);
        builder.append(second);
        builder.append(infix);
        builder.append(third);
    }

    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * Codes 1 to 9 map to the names below, and any other code returns the text "null".
     */
    public static String transitionStateName(int i) {
        String str;
        switch (i) {
            case 1:
                str = "CONFIGURED";
                break;
            case 2:
                str = "STARTED";
                break;
            case 3:
                str = "PAUSED";
                break;
            case 4:
                str = "STOPPING";
                break;
            case 5:
                str = "PENDING_START";
                break;
            case 6:
                str = "PENDING_START_PAUSED";
                break;
            case 7:
                str = "PENDING_RELEASE";
                break;
            case 8:
                str = "ERROR";
                break;
            case 9:
                str = "RELEASED";
                break;
            default:
                str = "null";
                break;
        }
        return str;
    }

    /* Helpers that callers name differently */

    public static LinearLayout createGravityLayout(Context context, int orientation, int gravity) {
        return createGravityLinearLayout(context, orientation, gravity);
    }

    /**
     * Orientation and gravity both come from the arguments, and nothing here forces a horizontal
     * layout.
     */
    public static LinearLayout createHorizontalLayout(Context context, int orientation, int gravity) {
        return createGravityLinearLayout(context, orientation, gravity);
    }

    /**
     * Orientation comes from the argument as given, and nothing here forces a vertical layout.
     */
    public static LinearLayout createVerticalLayout(Context context, int orientation) {
        return createLinearLayout(context, orientation);
    }

    public static LinearLayout newLinearLayout(Context context, int orientation) {
        return createLinearLayout(context, orientation);
    }

    public static String concat(Object a, Object b, Object c) {
        // String.valueOf on the first part makes the whole expression a string concatenation, so
        // null arguments appear as "null".
        return String.valueOf(a) + b + c;
    }

    public static String concat3(Object a, Object b, Object c) {
        return concat(a, b, c);
    }

    public static String join3(Object a, Object b, Object c) {
        return concat(a, b, c);
    }

    public static String appendTwo(Object a, Object b, Object c) {
        return concat(a, b, c);
    }

    /** prefix + first + infix + second. */
    public static String concatInts(int first, int second, String prefix, String infix) {
        // Example: (3, 4, "x=", ",y=") gives "x=3,y=4".
        return prefix + first + infix + second;
    }

    /** A builder holding prefix + text + infix + number + suffix. */
    public static StringBuilder concatWithInt(int number, String prefix, Object text, String infix, String suffix) {
        // The text goes before the number, even though the number is the first argument.
        return new StringBuilder(prefix).append(text).append(infix).append(number).append(suffix);
    }

    public static void appendIntFields(StringBuilder builder, int first, String infix, int second, String suffix) {
        appendFourParts(builder, first, infix, second, suffix);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringUtils.contains(text, other, ignoreCase);
    }

    /** (hash(value) + seed) * factor. */
    public static int mixHash(int value, int seed, int factor) {
        // The int overload takes the value first and the String overload takes it last, so check
        // the order when switching between them.
        return hashCombineInts(value, seed, factor);
    }

    public static int mixHash(int seed, int factor, String value) {
        return hashCombineString(seed, factor, value);
    }

    public static int hashStep(int value, int seed, int factor) {
        return hashCombineInts(value, seed, factor);
    }

    public static SharedPreferences.Editor edit(SharedPreferences preferences) {
        return editPreferences(preferences);
    }

    public static void writeHeader(android.os.Parcel parcel, int id, int size) {
        ParcelWriter.writeHeader(parcel, id, size);
    }

    /**
     * Header writes forward unchanged to ParcelWriter, so any ordering between beginning and
     * finishing an object header is ParcelWriter's.
     */
    public static int beginObjectHeader(android.os.Parcel parcel, int id) {
        return ParcelWriter.beginObjectHeader(parcel, id);
    }

    public static void finishObjectHeader(android.os.Parcel parcel, int start) {
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
