package unnamed;

/**
 * Holds a byte position that a reader asks the caller to seek to, and builds a PositionRecord.
 */
public final class PositionHolder {
    public long position;

    public PositionRecord build() {
        return new PositionRecord(this);
    }
}
