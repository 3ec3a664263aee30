/*
 * Holds a single summary string as a state value, compared and hashed by that string alone, and
 * printed as Saved(summary=...).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SummaryState extends BaseState {
    public final String summary;

    public SummaryState(String summary) {
        super();
        this.summary = summary;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Compares summaries with a null-safe check.
        return other instanceof SummaryState && Intrinsics.areEqual(this.summary, ((SummaryState) other).summary);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, which looks only at summary.
        return this.summary.hashCode();
    }

    @Override
    public final String toString() {
        return Hashing.concat("Saved(summary=", this.summary, ")");
    }
}
