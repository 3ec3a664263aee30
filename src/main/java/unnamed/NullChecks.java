package unnamed;

import java.util.Arrays;

/** Null failures, with the helper frames cut from the stack trace. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void failNull(String message) {
        throw new NullPointerException(message);
    }

    /** Drops the frames up to and including the last one of className, so the trace starts at the caller. */
    public static Throwable sanitizeStackTrace(Throwable error, String className) {
        StackTraceElement[] trace = error.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        error.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return error;
    }
}
