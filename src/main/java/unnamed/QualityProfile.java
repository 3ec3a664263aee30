package unnamed;

import android.util.Size;

/**
 * The encoder profile a camera offers for one quality: its video frame size.
 */
public final class QualityProfile {
    /** Width and height of the profile's video stream. */
    public static final class VideoSpec {
        public final int width;
        public final int height;

        public VideoSpec(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public Size toSize() {
            return new Size(width, height);
        }
    }

    public final VideoSpec videoSpec;

    public QualityProfile(VideoSpec videoSpec) {
        this.videoSpec = videoSpec;
    }
}
