package unnamed;

public final class PrioritizedItem implements Comparable {
    public final int sequence;
    public final Priority priority;

    public PrioritizedItem(int sequence, Priority priority) {
        this.sequence = sequence;
        this.priority = priority;
    }

    /**
     * Orders by sequence only. Items with the same sequence compare equal whatever their priority.
     */
    @Override
    public final int compareTo(Object otherObj) {
        PrioritizedItem other = (PrioritizedItem) otherObj;
        return Integer.compare(this.sequence, other.sequence);
    }
}
