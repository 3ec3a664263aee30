package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

public interface MediaExtractor {
    boolean sniff(iu0 input) throws EOFException;

    void setOutput(Callback extractorOutput);

    /**
     * Implementations that do not override this return pa2.Y.
     */
    default List getTrackList() {
        return pa2.Y;
    }

    int read(iu0 input, qv0 positionHolder) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
