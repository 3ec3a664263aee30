/*
 * A TimedSegment subtype that adds no fields or behaviour of its own.
 */
package unnamed;

public final class Mp4TimestampedBox extends TimedSegment {
    public Mp4TimestampedBox(long from, long to, String label, SegmentSource source) {
        super(from, to, label, source);
    }
}
