package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable wrapper around one result value, which may be null.
 */
public final class OutputResult {
    public final Object result;

    public OutputResult(Object result) {
        this.result = result;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof OutputResult) {
            return Intrinsics.areEqual(result, ((OutputResult)o).result);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object result = this.result;
        // A null result hashes to 0 instead of throwing.
        return result == null ? 0 : result.hashCode();
    }

    @Override
    public final String toString() {
        return "OutputResult(result=" + result + ")";
    }
}
