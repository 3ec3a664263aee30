package unnamed;

import java.io.IOException;

/** Seeks within a stream by reading its pages: builds the seek map and finds where to read next. */
public interface StreamSeeker {
    /** The seek map of the stream, or null while its length is unknown. */
    TimedSource createSeekMap();

    /** The position to read from next, or -1 once the seek (or the length scan) is done. */
    long findSeekPosition(ExtractorInput input) throws IOException;

    /** Starts a seek to the given time. */
    void startSeek(long timeUs);
}
