package unnamed;

/** The result of a camera request (SuccessResult on success). */
public interface CameraResult {
}
