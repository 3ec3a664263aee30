/*
 * Checked exception that carries a Format payload for handlers to read, alongside either a plain
 * message or a wrapped cause.
 */
package unnamed;

public final class ContextualException extends Exception {
    public final Format details;

    public ContextualException(String message, Format payload) {
        super(message);
        this.details = payload;
    }

    public ContextualException(Exception cause, Format payload) {
        super(cause);
        this.details = payload;
    }
}
