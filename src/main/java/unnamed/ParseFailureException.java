/*
 * Exception that passes its cause and an int unchanged to the base class.
 */
package unnamed;

public final class ParseFailureException extends BaseWrappedException {
    public ParseFailureException(Exception e, int i) {
        super(e, i);
    }
}
