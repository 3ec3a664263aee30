package unnamed;

import android.util.Log;

import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;

/** Checks that end a code path which must not be reached, and the shared state and argument checks. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void throwIfFailed(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable cause) {
        return ResultKt.createFailure(cause);
    }

    /** A branch that no value should reach. */
    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }

    /** A failed requirement: throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpectedBranch() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpectedValue() {
        throw new NoWhenBranchMatchedException();
    }

    public static void reportUnreachable() {
        throw new NoSuchElementException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void failEmpty() {
        throw new NoSuchElementException("Collection is empty.");
    }

    public static void require(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentConcat(String a, Object b, String c, Object d) {
        throw new IllegalArgumentException(a + b + c + d);
    }

    public static void failMissingApplication(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failWith(Object value, String message) {
        throw new IllegalArgumentException(message + value);
    }

    public static void throwStateError(String a, Object b, String c) {
        throw new IllegalStateException(a + b + c);
    }

    /** A message this handler does not expect. */
    public static void verify() {
        throw new IllegalStateException("Unexpected message");
    }

    /** A value that must have been null was not. */
    public static void logFailure() {
        throw new IllegalStateException("Unexpected non-null value");
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static int checkNonnegative(String name, int value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    public static int checkArgumentInRange(int value, int lower, int upper, String name) {
        return CollectionUtils.checkInRange(value, lower, upper, name);
    }

    public static void warn(String a, Object b, String c) {
        Log.w("EcuPulse", a + b + c);
    }
}
