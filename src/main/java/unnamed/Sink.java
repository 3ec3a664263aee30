package unnamed;

/**
 * The timestamp base that the stream readers of one transport stream share: the time, in
 * microseconds, that the first sample of the stream is given.
 */
public final class Sink {
    public final long firstSampleTimestampUs;

    public Sink(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }
}
