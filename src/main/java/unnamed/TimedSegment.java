package unnamed;

/** A labelled span of a media file, from one time to another, and where it was read from. */
public class TimedSegment {
    public final long from;
    public final long to;
    public final String label;
    public final SegmentSource source;

    public TimedSegment(long from, long to, String label, SegmentSource source) {
        this.from = from;
        this.to = to;
        this.label = label;
        this.source = source;
    }
}
