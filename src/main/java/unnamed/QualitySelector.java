/*
 * Keeps an ordered list of preferred qualities together with a fallback rule; instances come only
 * from the factory `from`, which rejects an empty list, and toString prints both parts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Video qualities in order of preference, with the rule for falling back when none is supported. */
public final class QualitySelector {
    /**
     * DEFAULT tries FHD, then HD, then SD, with a fallback RuleStrategy built from FHD and 1.
     */
    public static final QualitySelector DEFAULT = from(Arrays.asList(QualityLevel.FHD, QualityLevel.HD, QualityLevel.SD), new RuleStrategy(QualityLevel.FHD, 1));
    public final List<QualityLevel> preferred;
    public final RuleStrategy fallback;

    private QualitySelector(List<QualityLevel> preferred, RuleStrategy fallback) {
        this.preferred = preferred;
        this.fallback = fallback;
    }

    public static QualitySelector from(List<QualityLevel> qualities, RuleStrategy fallback) {
        if (qualities.isEmpty()) {
            throw new IllegalArgumentException("Quality list cannot be empty");
        }
        // Copying keeps later changes to the caller's list out of the selector.
        return new QualitySelector(new ArrayList<>(qualities), fallback);
    }

    @Override
    public String toString() {
        return "QualitySelector{preferredQualityList=" + preferred + ", fallbackStrategy=" + fallback + "}";
    }
}
