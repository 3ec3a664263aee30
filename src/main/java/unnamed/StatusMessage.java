/*
 * ParserException subtype that takes only a message; the other three superclass arguments are
 * fixed to null, false and 1.
 */
package unnamed;

public final class StatusMessage extends ParserException {

    public StatusMessage(String message) {
        super(message, null, false, 1);
    }
}
