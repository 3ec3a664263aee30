package unnamed;

/**
 * A seek point: a time in microseconds and the byte position where reading resumes for it.
 */
public final class ConstantSeekPoint {
    /** The start of the stream: time 0 at position 0. */
    public static final ConstantSeekPoint ORIGIN = new ConstantSeekPoint(0L, 0L);

    public final long timeUs;
    public final long position;

    public ConstantSeekPoint(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || other.getClass() != ConstantSeekPoint.class) {
            return false;
        }
        ConstantSeekPoint point = (ConstantSeekPoint) other;
        return this.timeUs == point.timeUs && this.position == point.position;
    }

    @Override
    public int hashCode() {
        return ((int) this.timeUs) * 31 + ((int) this.position);
    }

    @Override
    public String toString() {
        return "[timeUs=" + this.timeUs + ", position=" + this.position + "]";
    }
}
