package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;

/**
 * Reads the failure out of a result value, and throws the standard errors. An instance boxes one
 * result value (a value or a Result.Failure) to hand it on as a single object.
 */
public final class FailureUtils {
    public final Object result;

    public FailureUtils(Object result) {
        this.result = result;
    }

    /** The exception a failed result holds, or null for a success. */
    public static Throwable isFailure(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    public static Throwable failureOf(Object result) {
        return isFailure(result);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
