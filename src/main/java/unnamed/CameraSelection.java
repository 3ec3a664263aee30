package unnamed;

/**
 * The camera that a successful open selected.
 */
public interface CameraSelection {
}
