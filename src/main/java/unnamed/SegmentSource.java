package unnamed;

/** Where a TimedSegment was read from. */
public interface SegmentSource {
}
