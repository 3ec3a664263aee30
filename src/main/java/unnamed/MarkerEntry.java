package unnamed;

/**
 * A marker set in a pull log: its time from the start of the log in seconds, and an optional
 * label.
 */
public final class MarkerEntry {
    public final double atSec;
    public final String label;

    public MarkerEntry(double atSec, String label) {
        this.atSec = atSec;
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MarkerEntry)) {
            return false;
        }
        MarkerEntry entry = (MarkerEntry) other;
        return Double.compare(atSec, entry.atSec) == 0 && java.util.Objects.equals(label, entry.label);
    }

    @Override
    public int hashCode() {
        return Double.hashCode(atSec) * 31 + (label == null ? 0 : label.hashCode());
    }

    @Override
    public String toString() {
        return "MarkerEntry(atSec=" + atSec + ", label=" + label + ")";
    }
}
