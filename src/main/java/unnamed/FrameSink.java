/*
 * Contract for a frame consumer: submit reads from an ExtractorInput and returns a boolean, while
 * advance and flush carry times.
 */
package unnamed;

public interface FrameSink {
    boolean submit(
            ExtractorInput input, long timeUs)
            throws ConfigurationException, ParseFailureException, FrameException, WrappedException, TrackException, WrappedErrorException;

    void advance(int count, long timeUs);

    void flush(long timeUs);
}
