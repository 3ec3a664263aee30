package unnamed;

public final class PrioritizedItem extends TimestampedBuffer implements Comparable {
    public long sequence;

    public PrioritizedItem(int trackIndex) {
        super(trackIndex);
    }

    @Override
    public final int compareTo(Object obj) {
        PrioritizedItem other = (PrioritizedItem) obj;
        // Items with flag 4 sort after all others. Within each group the order is by timestampUs,
        // then by sequence.
        if (hasFlag(4) != other.hasFlag(4))
            return hasFlag(4) ? 1 : -1;
        long result = this.timestampUs - other.timestampUs;
        if (result == 0L) result = this.sequence - other.sequence;
        if (result != 0L) return result > 0L ? 1 : -1;
        return 0;
    }
}
