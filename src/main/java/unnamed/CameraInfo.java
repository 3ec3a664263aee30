package unnamed;

/**
 * What a use case knows of the camera it is bound to.
 */
public interface CameraInfo {
    /** Degrees the sensor output is rotated from the device's natural orientation. */
    int getSensorRotationDegrees();

    /** 0 front, 1 back (camera2 LENS_FACING values). */
    int getLensFacing();
}
