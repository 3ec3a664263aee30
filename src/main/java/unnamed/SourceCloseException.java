package unnamed;

/**
 * A media source failure (SourceCloseException).
 */
public final class SourceCloseException extends BaseWrappedException {
    public SourceCloseException(String message, Exception cause, int reason) {
        super(message, cause, reason);
    }
}
