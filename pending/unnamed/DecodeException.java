/*
 * Checked exception carrying a message; the ErrorDetail argument is not stored.
 */
package unnamed;

public final class DecodeException extends Exception {

    public DecodeException(String message, ErrorDetail cause) {
        super(message);
        Guards.require(cause);
    }
}
