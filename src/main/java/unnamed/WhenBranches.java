package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Fails a choice over a closed set of states that met a value outside it. */
public final class WhenBranches {
    private WhenBranches() {
    }

    public static void noMatch() {
        throw new NoWhenBranchMatchedException();
    }
}
