package unnamed;

/**
 * A media source failure (SourceException).
 */
public final class SourceException extends BaseWrappedException {
    public SourceException(String message, Exception cause, int reason) {
        super(message, cause, reason);
    }
}
