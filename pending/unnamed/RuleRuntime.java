/*
 * Holds one rule's trigger fields as a mutable record with value-style equality, hashing and text
 * form. Fields are public with no setters, so callers write them directly, and equals, hashCode
 * and toString read the same six fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable trigger state for one rule.
 */
public final class RuleRuntime {
    public TriggerState kind = TriggerState.INACTIVE;
    /**
     * worst and worstScore start null; equals compares them through Intrinsics.areEqual, so two
     * nulls match.
     */
    public Double worst = null;
    public Double worstScore = null;
    public long since = 0L;
    public long lastAnnounceAt = 0L;
    public boolean heldLogged = false;
    /**
     * history is left out of equals, hashCode and toString, so two runtimes that differ only in
     * history compare equal.
     */
    public final ClientApi history = new ClientApi(2, false);

    public RuleRuntime() {
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RuleRuntime)) return false;
        RuleRuntime other = (RuleRuntime) o;
        // All six fields must match for equality.
        return this.kind == other.kind
                && Intrinsics.areEqual(this.worst, other.worst)
                && Intrinsics.areEqual(this.worstScore, other.worstScore)
                && this.since == other.since
                && this.lastAnnounceAt == other.lastAnnounceAt
                && this.heldLogged == other.heldLogged;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order that equals compares them, and a null Double counts
        // as 0.
        int result = this.kind.hashCode() * 31;
        // If worst is null this adds 0, so result becomes the kind hash times 31 times 31.
        result = (result + (this.worst == null ? 0 : this.worst.hashCode())) * 31;
        result = PaintFactory.mixHash(
                PaintFactory.mixHash((result + (this.worstScore == null ? 0 : this.worstScore.hashCode())) * 31, 31, this.since),
                31, this.lastAnnounceAt);
        // heldLogged is added last without another multiply by 31.
        return Boolean.hashCode(this.heldLogged) + result;
    }

    @Override
    public final String toString() {
        TriggerState kind = this.kind;
        Double worst = this.worst;
        Double worstScore = this.worstScore;
        long since = this.since;
        long lastAnnounceAt = this.lastAnnounceAt;
        boolean heldLogged = this.heldLogged;
        StringBuilder builder = new StringBuilder("RuleRuntime(kind=").append(kind).append(", worst=").append(worst).append(", worstScore=").append(worstScore).append(", since=").append(since).append(", lastAnnounceAt=").append(lastAnnounceAt).append(", heldLogged=");
        // The last field and the closing parenthesis go through PaintFactory.appendField instead
        // of the append chain.
        return PaintFactory.appendField(builder, heldLogged, ")");
    }
}
