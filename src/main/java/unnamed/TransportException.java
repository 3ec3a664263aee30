package unnamed;

/** A failure of the adapter link; code tells what failed (3: the link was lost and may be reopened). */
public final class TransportException extends Exception {
    public final int code;

    public TransportException(int code, String message) {
        super(message);
        this.code = code;
    }
}
