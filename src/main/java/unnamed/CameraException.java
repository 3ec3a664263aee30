package unnamed;

/** A camera that cannot be used: not active, or its service refused access. */
public class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }

    public CameraException(Throwable cause) {
        super(cause);
    }
}
