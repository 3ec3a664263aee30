/*
 * Static helpers that throw a chosen exception, with or without a message, or write a warning to
 * the log. None of the throwing helpers returns normally, so a call marks a point where the
 * caller's code must stop.
 */
package unnamed;

import android.util.Log;

import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

/** Failures with a message, and warnings for the log. */
public final class Diagnostics {
    private Diagnostics() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * The two parts are joined with no separator, so ("Unknown key: ", "rpm") gives "Unknown key:
     * rpm".
     */
    public static void fail(String message, String name) {
        throw new IllegalArgumentException(message + name);
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The value is appended after the message text.
     */
    public static void illegalState(Object value, String message) {
        throw new IllegalStateException(message + value);
    }

    public static void failRequirement(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportFailure(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void reportUnreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    /**
     * Warnings go to the "EcuPulse" tag at warn level.
     */
    public static void logWarning(String message) {
        Log.w("EcuPulse", message);
    }
}
