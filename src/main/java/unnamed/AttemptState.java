package unnamed;

/**
 * How a camera open attempt ended when the camera reported an error: the camera is unavailable
 * (in use, or disabled), the attempt failed for another error, or the camera closed with no error.
 */
public enum AttemptState {
    UNAVAILABLE,
    FAILED,
    CLOSED
}
