/*
 * Immutable pair of a fallback quality level and an integer rule, with value equality over both
 * fields and a shared DEFAULT instance.
 */
package unnamed;

/** Fallback strategy made of a fallback quality and a fallback rule. */
public final class RuleStrategy {
    /**
     * Shared default built from QualityLevel.DEFAULT and rule 0.
     */
    public static final RuleStrategy DEFAULT = new RuleStrategy(QualityLevel.DEFAULT, 0);
    public final QualityLevel fallbackQuality;
    public final int fallbackRule;

    public RuleStrategy(QualityLevel qualityLevel, int fallback) {
        // Rejects a null quality at construction, so equals and hashCode can dereference
        // fallbackQuality without null checks.
        if (qualityLevel == null) {
            throw new NullPointerException("Null fallbackQuality");
        }
        this.fallbackQuality = qualityLevel;
        this.fallbackRule = fallback;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof RuleStrategy) {
            RuleStrategy ruleStrategy = (RuleStrategy) obj;
            if (this.fallbackQuality.equals(ruleStrategy.fallbackQuality) && this.fallbackRule == ruleStrategy.fallbackRule) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Mixes the quality's hash and the rule through XOR and multiplication by 1000003; equal
        // strategies always produce equal hashes.
        return ((this.fallbackQuality.hashCode() ^ 1000003) * 1000003) ^ this.fallbackRule;
    }

    public final String toString() {
        return PaintFactory.appendAndClose(new StringBuilder("RuleStrategy{fallbackQuality=").append(this.fallbackQuality).append(", fallbackRule="), this.fallbackRule, "}");
    }
}
