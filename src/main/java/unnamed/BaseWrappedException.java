package unnamed;

import java.io.IOException;

/**
 * An I/O failure of a media source, with the cause and an error code.
 */
public class BaseWrappedException extends IOException {
    public final int reason;

    public BaseWrappedException(Exception cause, int reason) {
        super(cause);
        this.reason = reason;
    }

    public BaseWrappedException(String message, Exception cause, int reason) {
        super(message, cause);
        this.reason = reason;
    }
}
