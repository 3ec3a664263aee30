/*
 * Static helpers that either throw a standard exception or write a warning-level line to Android's
 * log under one fixed tag. report, warn and both log overloads make the same Log.w call.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

/** Warnings for the log, and the standard errors. */
public final class Logger4 {
    private static final String TAG = "EcuPulse";

    private Logger4() {
    }

    /**
     * Always throws, so a caller's code after this call never runs.
     */
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwIoException(String message) throws IOException {
        throw new IOException(message);
    }

    public static void report(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    /**
     * The three parts are joined with no separator, so callers supply any spacing.
     */
    public static void log(String a, String b, String c) {
        Log.w(TAG, a + b + c);
    }
}
