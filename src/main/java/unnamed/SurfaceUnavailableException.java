package unnamed;

/**
 * The surface can no longer be used (its owner was closed).
 */
public final class SurfaceUnavailableException extends Exception {
    public SurfaceUnavailableException(String message) {
        super(message);
    }
}
