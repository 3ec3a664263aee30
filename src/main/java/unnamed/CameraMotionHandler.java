package unnamed;

/**
 * Receives the camera's orientation for each sample time of a 360 video stream, and hears when
 * that stream goes away.
 */
public interface CameraMotionHandler {
    void onCameraMotion(long timeUs, float[] rotation);

    void onStreamRemoved();
}
