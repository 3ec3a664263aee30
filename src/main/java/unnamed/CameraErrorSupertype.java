package unnamed;

/**
 * The state of opening a camera: CameraSuccess or CameraErrorState.
 */
public interface CameraErrorSupertype {
}
