package unnamed;

/** Receives each camera frame that an image analysis hands on: the frame Listener under the dispatchers' name. */
public interface ImageListener extends Listener {
}
