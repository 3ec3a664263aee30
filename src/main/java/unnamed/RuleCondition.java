/*
 * Single threshold rule on one parameter. isTriggered tests a reading against the rule, and toJson
 * and fromJson round-trip the rule through a JSON object keyed parameterId, displayName,
 * comparison and threshold.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class RuleCondition {
    public final String parameterId;
    public final String displayName;
    public final ComparisonOp comparison;
    public final double threshold;

    /**
     * parameterId and comparison are null-checked; displayName is stored as given, though equals
     * calls displayName.equals directly.
     */
    public RuleCondition(String parameterId, String displayName, ComparisonOp comparison, double threshold) {
        parameterId.getClass();
        comparison.getClass();
        this.parameterId = parameterId;
        this.displayName = displayName;
        this.comparison = comparison;
        this.threshold = threshold;
    }

    public final boolean isTriggered(double value) {
        // Ordinal 0 means strictly above and ordinal 1 strictly below; with a threshold of 100, a
        // reading of 100 triggers neither, and NaN never triggers.
        int ordinal = this.comparison.ordinal();
        double threshold = this.threshold;
        if (ordinal != 0) {
            if (ordinal == 1) {
                return value < threshold;
            }
            // Any later ordinal reports an unexpected branch and then yields false.
            Preconditions.unexpectedBranch();
            return false;
        }
        return value > threshold;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RuleCondition) && Intrinsics.areEqual(this.parameterId, ((RuleCondition) obj).parameterId) && this.displayName.equals(((RuleCondition) obj).displayName) && this.comparison == ((RuleCondition) obj).comparison && Double.compare(this.threshold, ((RuleCondition) obj).threshold) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.threshold) + ((this.comparison.hashCode() + PaintFactory.mixHash(this.parameterId.hashCode() * 31, 31, this.displayName)) * 31);
    }

    @Override
    public final String toString() {
        String parameterId = this.parameterId;
        String displayName = this.displayName;
        ComparisonOp comparison = this.comparison;
        double threshold = this.threshold;
        StringBuilder builder = PaintFactory.startBuilder("AlarmConditionV2(parameterId=", parameterId, ", displayName=", displayName, ", comparison=");
        builder.append(comparison);
        builder.append(", threshold=");
        builder.append(threshold);
        builder.append(")");
        return builder.toString();
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("parameterId", this.parameterId);
        json.put("displayName", this.displayName);
        // The enum's name() is stored so that fromJson can restore it with valueOf, which matches
        // the name exactly, including case.
        json.put("comparison", this.comparison.name());
        json.put("threshold", this.threshold);
        return json;
    }

    /** Reads what toJson writes; null when parameterId or comparison is missing or unknown. */
    public static RuleCondition fromJson(JSONObject json) {
        // optString returns the default for an absent key, so a single isEmpty check covers both
        // an absent and an empty parameterId.
        String parameterId = json.optString("parameterId", "");
        if (parameterId.isEmpty()) {
            return null;
        }
        ComparisonOp comparison;
        try {
            comparison = ComparisonOp.valueOf(json.optString("comparison", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
        // displayName falls back to parameterId, and threshold falls back to 0.0, when the key is
        // absent.
        return new RuleCondition(parameterId, json.optString("displayName", parameterId), comparison,
                json.optDouble("threshold", 0.0d));
    }
}
