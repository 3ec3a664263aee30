package unnamed;

/**
 * A playback failure: type says where it arose (2 unexpected) and errorCode what it was (1003 a
 * timeout); the cause carries the details.
 */
public class PlaybackException extends Exception {
    public final int type;
    public final int errorCode;

    public PlaybackException(int type, Throwable cause, int errorCode) {
        super(cause == null ? "Playback error " + errorCode : cause.getMessage(), cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
