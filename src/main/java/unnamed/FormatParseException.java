package unnamed;

/**
 * A media source failure (FormatParseException).
 */
public final class FormatParseException extends BaseWrappedException {
    public FormatParseException(String message, Exception cause, int reason) {
        super(message, cause, reason);
    }
}
