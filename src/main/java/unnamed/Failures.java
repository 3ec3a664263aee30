/*
 * Static helpers that each throw a standard exception and never return normally; the private
 * constructor blocks instances.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Throws the standard errors. */
public final class Failures {
    private Failures() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void raise(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Throws the same exception as noWhenBranchMatched, under a second name.
     */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
