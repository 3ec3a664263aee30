package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * State that holds the elapsed text and whether the recording is foreground-only. Equality and
 * hash cover both fields.
 */
public final class RecordingState extends BaseState {
    public final String elapsed;
    public final boolean foregroundOnly;

    public RecordingState(String elapsed, boolean foregroundOnly) {
        this.elapsed = elapsed;
        this.foregroundOnly = foregroundOnly;
    }

    /**
     * Same as the two-argument form with foregroundOnly set to false.
     */
    public RecordingState(String elapsed) {
        this.elapsed = elapsed;
        this.foregroundOnly = false;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecordingState)) {
            return false;
        }
        RecordingState recording3 = (RecordingState) other;
        // A null-safe comparison of the elapsed text.
        if (!Intrinsics.areEqual(this.elapsed, recording3.elapsed)) {
            return false;
        }
        return this.foregroundOnly == recording3.foregroundOnly;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.foregroundOnly) + (this.elapsed.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Recording(elapsed=" + this.elapsed + ", foregroundOnly=" + this.foregroundOnly + ")";
    }
}
