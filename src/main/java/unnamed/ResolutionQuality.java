package unnamed;

import android.util.Size;

/**
 * The size class of a camera output in a stream combination, from the smallest to the largest;
 * NOT_SUPPORT marks a size that fits no class. Comparisons use the declaration order. size is
 * the fixed size of a class that has one (feature-combination tables match on it), and null for
 * the classes whose size depends on the device. (ConfigFactory names the same classes
 * CaptureResolution.)
 */
public enum ResolutionQuality {
    VGA(new Size(640, 480)),
    X_VGA(new Size(1024, 768)),
    S720P_16_9(new Size(1280, 720)),
    PREVIEW(null),
    S1080P_4_3(new Size(1440, 1080)),
    S1080P_16_9(new Size(1920, 1080)),
    S1440P_4_3(new Size(1920, 1440)),
    S1440P_16_9(new Size(2560, 1440)),
    UHD(new Size(3840, 2160)),
    RECORD(null),
    MAXIMUM(null),
    MAXIMUM_4_3(null),
    MAXIMUM_16_9(null),
    ULTRA_MAXIMUM(null),
    NOT_SUPPORT(null);

    public final Size size;

    ResolutionQuality(Size size) {
        this.size = size;
    }
}
