package unnamed;

/**
 * Writing a sample to the muxer failed.
 */
public final class WriteFailure extends RuntimeException {
    public WriteFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
