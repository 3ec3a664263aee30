/*
 * Defines an exception type that passes a message, cause and integer code straight to
 * BaseWrappedException.
 */
package unnamed;

public final class WrappedException extends BaseWrappedException {
    public WrappedException(String message, Exception cause, int code) {
        super(message, cause, code);
    }
}
