package unnamed;

import java.util.LinkedHashMap;

/**
 * The profiles a camera offers for one dynamic range, by quality.
 */
public final class QualityProfileSet {
    public final LinkedHashMap<QualityLevel, QualityProfile> byQuality = new LinkedHashMap<>();

    public QualityProfile profileFor(QualityLevel quality) {
        return byQuality.get(quality);
    }
}
