package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Kotlin's failure for an exhaustive when that met a value it does not list. */
public final class PreconditionsKt__PreconditionsKt {
    private PreconditionsKt__PreconditionsKt() {
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
