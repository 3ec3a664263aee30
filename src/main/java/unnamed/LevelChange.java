/*
 * Immutable value pairing a millisecond timestamp with a raised flag; equality needs both fields
 * to match, and toString labels it Change.
 */
package unnamed;

public final class LevelChange {

    public final long atMillis;
    public final boolean raised;

    public LevelChange(long atMillis, boolean raised) {
        this.atMillis = atMillis;
        this.raised = raised;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof LevelChange)) {
            return false;
        }

        LevelChange other = (LevelChange) obj;
        if (this.atMillis != other.atMillis) {
            return false;
        }

        return this.raised == other.raised;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes with multiplier 31, so equal values always hash alike.
        int h = Long.hashCode(this.atMillis) * 31;
        return h + Boolean.hashCode(this.raised);
    }

    @Override
    public final String toString() {
        return "Change(atMillis=" + this.atMillis + ", raised=" + this.raised + ")";
    }
}
