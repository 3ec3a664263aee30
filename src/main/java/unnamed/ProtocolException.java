/*
 * IOException that carries an integer ordinal together with the wrapped cause.
 */
package unnamed;

import java.io.IOException;

public final class ProtocolException extends IOException {
    public final int ordinal;

    public ProtocolException(int ordinal, Throwable cause) {
        super(cause);
        this.ordinal = ordinal;
    }
}
