package unnamed;

/**
 * Why a capture request failed, and whether its image was still captured.
 */
public interface Status2 {
    boolean isImageCaptured();

    int getReason();

    /** Returns the wrapped platform object when it is of the given class, else null. */
    Object unwrap(ClassReference className);
}
