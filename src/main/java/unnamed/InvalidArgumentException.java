/*
 * IllegalArgumentException subtype that carries only a message, so existing handlers for
 * IllegalArgumentException also catch it.
 */
package unnamed;

public final class InvalidArgumentException extends IllegalArgumentException {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
