package unnamed;

import java.io.IOException;

/**
 * Reads up to length bytes into buffer at offset; returns the count read, or -1 at the end.
 */
public interface StreamReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
