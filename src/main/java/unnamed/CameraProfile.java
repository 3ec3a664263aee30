package unnamed;

/** What a camera model can record: the largest frame it supports, by area and by either side. */
public final class CameraProfile {
    public final int maxWidth;
    public final int maxHeight;

    public CameraProfile(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /** A size fits when it is no wider and no taller than the profile's largest frame. */
    public boolean supports(int width, int height) {
        return width <= maxWidth && height <= maxHeight;
    }
}
