package unnamed;

/**
 * Throws for a byte order that a reader does not handle.
 */
public final class ByteOrderErrors {
    private ByteOrderErrors() {
    }

    public static void fail(Object byteOrder, String message) throws java.io.IOException {
        throw new java.io.IOException(message + byteOrder);
    }
}
