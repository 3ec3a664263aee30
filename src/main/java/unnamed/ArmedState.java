/*
 * Value type for the armed recording status, holding a trigger label; equality and hash use only
 * that label, which must be non-null for them to work.
 */
package unnamed;

public final class ArmedState extends RecordingStatus {
    public final String triggerLabel;
    public ArmedState(String triggerLabel) { this.triggerLabel = triggerLabel; }

    @Override public boolean equals(Object other) {
        return this == other || (other instanceof ArmedState && triggerLabel.equals(((ArmedState) other).triggerLabel));
    }
    @Override public int hashCode() { return triggerLabel.hashCode(); }
    @Override public String toString() { return "Armed(triggerLabel=" + triggerLabel + ")"; }
}
