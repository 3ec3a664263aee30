/*
 * An immutable pair of a clip offset and a label. Equality and hash both use the offset and the
 * label, so two marks with equal fields match each other in sets and maps.
 */
package unnamed;

/**
 * A highlight mark in a clip: its offset from the clip start (ms) and its label.
 */
public final class HighlightEntry {
    public final long atOffsetMs;
    public final String label;

    public HighlightEntry(long atOffsetMs, String label) {
        this.atOffsetMs = atOffsetMs;
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HighlightEntry)) return false;
        HighlightEntry that = (HighlightEntry) o;
        return atOffsetMs == that.atOffsetMs && java.util.Objects.equals(label, that.label);
    }

    @Override
    public int hashCode() {
        // The hash is the offset's hash times 31 plus the label's hash, with 0 for a null label,
        // so equal entries always hash alike.
        return Long.hashCode(atOffsetMs) * 31 + (label == null ? 0 : label.hashCode());
    }

    @Override
    public String toString() {
        return "HighlightEntry(atOffsetMs=" + atOffsetMs + ", label=" + label + ")";
    }
}
