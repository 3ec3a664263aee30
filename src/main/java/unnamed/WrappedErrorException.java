/*
 * Passes the exception and the int straight to BaseWrappedException.
 */
package unnamed;

public final class WrappedErrorException extends BaseWrappedException {
    public WrappedErrorException(final Exception ex, final int n) {
        super(ex, n);
    }
}
