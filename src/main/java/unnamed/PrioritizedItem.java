/*
 * Orders buffered items so that items without flag 4 come before items with it. Ties break on
 * ascending timestampUs, then on ascending sequence.
 */
package unnamed;

public final class PrioritizedItem extends TimestampedBuffer implements Comparable {
    public final int sequence;
    public final Priority priority;

    public PrioritizedItem(int sequence, Priority priority) {
        super(0);
        this.sequence = sequence;
        this.priority = priority;
    }

    public PrioritizedItem(int trackIndex) {
        super(trackIndex);
        this.sequence = 0;
        this.priority = null;
    }

    @Override
    public final int compareTo(Object obj) {
        PrioritizedItem other = (PrioritizedItem) obj;
        // The flag wins over time: an item with flag 4 sorts after any item without it, whatever
        // their timestamps.
        if (hasFlag(4) != other.hasFlag(4))
            return hasFlag(4) ? 1 : -1;
        long result = this.timestampUs - other.timestampUs;
        // Example: with equal timestamps, sequences 3 and 5 give -2, so the item with sequence 3
        // comes first.
        if (result == 0L) result = this.sequence - other.sequence;
        // Only the sign of the long difference is returned, so a large timestamp gap never has to
        // fit in an int.
        if (result != 0L) return result > 0L ? 1 : -1;
        return 0;
    }
}
