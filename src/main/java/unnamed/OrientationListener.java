package unnamed;

/**
 * Told when the device orientation changes: the rotation matrix and the heading in radians.
 */
public interface OrientationListener {
    void onOrientationChange(float[] matrix, float heading);
}
