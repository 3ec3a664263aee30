package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** Helpers for values in a coroutine's result form (a plain value or a Result.Failure). */
public final class ResultUtils {
    private ResultUtils() {
    }

    /** The value as a continuation result: a Throwable becomes a failure, anything else a success. */
    public static Object toResult(Object value) {
        return value instanceof Throwable ? ResultKt.createFailure((Throwable) value) : value;
    }

    /** Resumes the (already intercepted) continuation with the result. */
    public static void resumeIntercepted(Continuation continuation, Object result) {
        continuation.resumeWith(result);
    }

    /** The failure's exception, or null for a success. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
