/*
 * Gives a RecordingStatus for a saved session that carries pull metadata and a summary string. It
 * has value equality over both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SavedSession extends RecordingStatus {
    public final PullMetadata meta;
    public final String summary;

    public SavedSession(PullMetadata meta, String summary) {
        super();
        this.meta = meta;
        this.summary = summary;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SavedSession)) {
            return false;
        }
        SavedSession session = (SavedSession) other;
        if (!Intrinsics.areEqual(meta, session.meta)) {
            return false;
        }
        if (!Intrinsics.areEqual(summary, session.summary)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is meta's hash times 31 plus summary's; both fields are dereferenced, so neither
        // may be null.
        int i = meta.hashCode() * 31;
        return summary.hashCode() + i;
    }

    @Override
    public final String toString() {
        // Prints "Saved" rather than the class name.
        return "Saved(meta=" + meta + ", summary=" + summary + ")";
    }
}
