package unnamed;

/**
 * A position fixed from a PositionHolder at construction.
 */
public abstract class BasePositionRecord {
    public final long position;

    public BasePositionRecord(PositionHolder holder) {
        this.position = holder.position;
    }
}
