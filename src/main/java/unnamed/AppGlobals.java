package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.util.Locale;

/**
 * The application context (set once by the Application at start) and shared helpers for weighted
 * typefaces and logging.
 */
public class AppGlobals {
    private static final String TAG = "EcuPulse";

    /** The application context; set by the Application in onCreate. */
    public static Context appContext;

    /** The typeface at the given weight (1-1000, 400 regular, 700 bold). */
    public static Typeface withWeight(Typeface base, int weight) {
        CollectionUtils.checkInRange(weight, 1, 1000, "weight");
        Typeface typeface = base == null ? Typeface.DEFAULT : base;
        if (Build.VERSION.SDK_INT >= 28) {
            return Typeface.create(typeface, weight, false);
        }
        return Typeface.create(typeface, weight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
    }

    public static Typeface applyWeight(Typeface base, int weight) {
        return withWeight(base, weight);
    }

    public static Typeface typefaceFor(Typeface base, int weight) {
        return withWeight(base, weight);
    }

    /** The typeface with a Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC). */
    public static Typeface withStyle(Typeface base, int style) {
        return Typeface.create(base, style);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void reportError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void require(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static String toLowerInvariant(String text) {
        return text.toLowerCase(Locale.ROOT);
    }

    /** Two-letter country codes in upper case. */
    public static String normalizeCountryCode(String code) {
        return code == null ? null : code.toUpperCase(Locale.US);
    }

    public static float getFloat(MediaFormat format, String key, float defaultValue) {
        return format.containsKey(key) ? format.getFloat(key) : defaultValue;
    }
}
