package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A video quality: a fixed resolution class (SD to UHD) or a relative one (HIGH, LOW).
 */
public final class QualityLevel {
    public static final QualityLevel SD = new QualityLevel(4, "SD");
    public static final QualityLevel HD = new QualityLevel(5, "HD");
    public static final QualityLevel FHD = new QualityLevel(6, "FHD");
    public static final QualityLevel UHD = new QualityLevel(8, "UHD");
    public static final QualityLevel LOW = new QualityLevel(0, "LOWEST");
    public static final QualityLevel HIGH = new QualityLevel(1, "HIGHEST");
    public static final QualityLevel MEDIUM = HD;
    public static final QualityLevel NONE = new QualityLevel(-1, "NONE");
    public static final QualityLevel DEFAULT = NONE;
    /** The fixed qualities, highest first. */
    public static final List<QualityLevel> ALL = Collections.unmodifiableList(Arrays.asList(UHD, FHD, HD, SD));
    public static final List<QualityLevel> ALL_LEVELS = ALL;

    public final int value;
    public final String name;

    private QualityLevel(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * The camcorder profile id of this quality in a video mode: the value itself for standard
     * video (mode 1), and the matching high-speed id for mode 2.
     */
    public int profileIdFor(int videoMode) {
        if (videoMode != 2) {
            return value;
        }
        switch (value) {
            case 4:
                return 2002;
            case 5:
                return 2003;
            case 6:
                return 2004;
            case 8:
                return 2005;
            default:
                return 2000 + value;
        }
    }

    @Override
    public String toString() {
        return "QualityLevel." + name;
    }
}
