package unnamed;

/** Hears, on the executor it was set with, that a frame is waiting in reader. */
public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderApi reader);
}
