/*
 * Wraps one AlarmRule as a ListRow, delegating equality and hashing entirely to the rule, so two
 * holders match exactly when their rules do.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RuleHolder implements ListRow {
    public final AlarmRule rule;

    public RuleHolder(AlarmRule rule) {
        this.rule = rule;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RuleHolder)) {
            return false;
        }
        RuleHolder ruleHolder = (RuleHolder) other;
        return Intrinsics.areEqual(this.rule, ruleHolder.rule);
    }

    public final int hashCode() {
        // hashCode dereferences rule, so a holder needs a non-null rule even though equals
        // tolerates null.
        return this.rule.hashCode();
    }

    public final String toString() {
        return "Rule(rule=" + this.rule + ")";
    }
}
