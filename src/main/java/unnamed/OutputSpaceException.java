/*
 * An IOException for running out of room while writing into a flat byte array. The positional
 * constructor puts the write position, the limit and the requested length into the message and
 * keeps the IndexOutOfBoundsException as the cause.
 */
package unnamed;

import java.io.IOException;

public final class OutputSpaceException extends IOException {
    public OutputSpaceException() {
    }

    public OutputSpaceException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * For example, position 10, limit 12 and length 4 produce a message ending in "Pos: 10, limit:
     * 12, len: 4".
     */
    public OutputSpaceException(long position, long limit, int length, IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat("Pos: " + position + ", limit: " + limit + ", len: " + length), cause);
    }
}
