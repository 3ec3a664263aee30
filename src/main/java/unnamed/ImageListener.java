package unnamed;

/** Receives each camera frame that an image analysis hands on. */
public interface ImageListener {
    void onEvent(SizedImageProxy image);
}
