package unnamed;

/**
 * An event of the camera list: a camera became available, changed or the list was reset.
 */
public abstract class CameraEvent {
}
