/*
 * Immutable pairing of a millisecond position with a text label; two markers are equal only when
 * both fields match.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterMarker {
    public final long atMs;
    public final String label;

    public ChapterMarker(long atMs, String label) {
        // getClass() throws NullPointerException for a null label, so label is never null and
        // hashCode can call it directly.
        label.getClass();
        this.atMs = atMs;
        this.label = label;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof ChapterMarker))
            return false;
        ChapterMarker marker = (ChapterMarker) other;
        if (atMs != marker.atMs)
            return false;
        if (!Intrinsics.areEqual(label, marker.label))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Label hash plus 31 times the atMs hash. For atMs 0, Long.hashCode gives 0 and the result
        // is just the label's hash.
        return label.hashCode() + Long.hashCode(atMs) * 31;
    }

    @Override
    public final String toString() {
        return "ChapterMarker(atMs=" + atMs + ", label=" + label + ")";
    }
}
