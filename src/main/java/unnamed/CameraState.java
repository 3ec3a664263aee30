package unnamed;

/**
 * Follows the states of the camera graphs it listens to.
 */
public interface CameraState {
    void onGraphStateChanged(CameraGraph cameraGraph, GraphError state);
}
