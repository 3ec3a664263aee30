/*
 * The contract for readers of a media container: they probe an ExtractorInput, read from it while
 * reporting through an output Callback and a PositionHolder, can seek, and are released when done.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

public interface MediaExtractor {
    boolean sniff(ExtractorInput input) throws EOFException;

    void setOutput(Callback extractorOutput);

    /**
     * Implementations that do not override this return an empty list.
     */
    default List getTrackList() {
        return java.util.Collections.emptyList();
    }

    int read(ExtractorInput input, PositionHolder positionHolder) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
