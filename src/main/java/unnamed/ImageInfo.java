package unnamed;

/**
 * Metadata of one camera frame: capture tags, timestamp, rotation and flash state.
 */
public interface ImageInfo {
    CaptureTags getTagBundle();

    long getTimestamp();

    int getRotationDegrees();

    int getFlashState();
}
