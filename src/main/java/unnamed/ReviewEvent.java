/*
 * An immutable value for one event on a review timeline: alert type, letter, time in seconds,
 * optional RPM, severity, label and optional worst value. equals, hashCode and toString cover
 * seven fields and leave out the time and rpm copies.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewEvent {
    public final Float atRpm;
    public final float atSec;
    public final String label;
    public final String letter;
    public final Float worstValue;
    public final Severity2 severity;
    public final EngineAlertType type;
    /** The event's time and RPM under the names the review screen reads them by. */
    public final float time;
    public final Float rpm;

    public ReviewEvent(EngineAlertType type, String letter, float atSec, Float atRpm, Severity2 severity, String label, Float worstValue) {
        // time and rpm always mirror atSec and atRpm, so leaving them out of equality changes
        // nothing.
        this.time = atSec;
        this.rpm = atRpm;
        this.type = type;
        this.letter = letter;
        this.atSec = atSec;
        this.atRpm = atRpm;
        this.severity = severity;
        this.label = label;
        this.worstValue = worstValue;
    }

    /**
     * A null type marks an event with no alert type; equality and hashing treat null type as an
     * ordinary value.
     */
    public final boolean isUntyped() {
        return this.type == null;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReviewEvent)) {
            return false;
        }
        ReviewEvent reviewEvent = (ReviewEvent) other;
        // equals calls methods on letter and label and hashCode on severity, so those must be
        // non-null; type, atRpm and worstValue may be null. Float.compare treats NaN as equal to
        // itself and 0.0 as unlike -0.0, matching Float.hashCode.
        return this.type == reviewEvent.type && this.letter.equals(reviewEvent.letter) && Float.compare(this.atSec, reviewEvent.atSec) == 0 && Intrinsics.areEqual(this.atRpm, reviewEvent.atRpm) && this.severity == reviewEvent.severity && this.label.equals(reviewEvent.label) && Intrinsics.areEqual(this.worstValue, reviewEvent.worstValue);
    }

    public final int hashCode() {
        int result = CompatUtil.hashCombineString((this.type == null ? 0 : this.type.hashCode()) * 31, 31, this.letter) + Float.hashCode(this.atSec);
        int result2 = result * 31;
        int result3 = result2 + (this.atRpm == null ? 0 : this.atRpm.hashCode());
        return CompatUtil.hashCombineString(((result3 * 31) + this.severity.hashCode()) * 31, 31, this.label) + (this.worstValue == null ? 0 : this.worstValue.hashCode());
    }

    public final String toString() {
        return "ReviewEvent(type=" + this.type + ", letter=" + this.letter + ", atSec=" + this.atSec + ", atRpm=" + this.atRpm + ", severity=" + this.severity + ", label=" + this.label + ", worstValue=" + this.worstValue + ")";
    }
}
