package unnamed;

import java.util.List;

/** Turns raw bytes read from a wideband serial port into decoded frames. */
public interface StreamDecoder {
    /** Decodes the first length bytes of data; bytes of an incomplete frame are kept for the next call. */
    List decode(byte[] data, int length);
}
