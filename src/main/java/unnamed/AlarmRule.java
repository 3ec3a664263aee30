/*
 * Models an alarm rule over named metric values: a list of threshold conditions, an optional arm
 * condition that must hold first, a match mode, a severity, actions, and latch, retrigger and hold
 * settings. Callers pass a map from metric id to value; hasAllValues checks that every needed
 * metric is present, while isTriggered and mostSevereValue evaluate the conditions only after the
 * arm condition passes. toJson and fromJson convert to and from a JSONObject with the same keys,
 * and copy rebuilds a rule with a bit mask choosing which fields to keep. All twelve fields are
 * final, and equals and hashCode cover each of them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AlarmRule {
    public final String id;
    public final String name;
    /**
     * Only referencedMetrics reads this flag; isTriggered and mostSevereValue evaluate a disabled
     * rule the same way as an enabled one.
     */
    public final boolean enabled;
    public final List<RuleCondition> conditions;
    public final MatchMode mode;
    /**
     * Null leaves the rule always armed; otherwise its metric must be present in the map and the
     * condition must hold before any other condition is looked at.
     */
    public final RuleCondition armCondition;
    public final AlarmSeverity severity;
    public final AlarmActions actions;
    public final boolean latching;
    public final boolean retriggerOnWorsening;
    /**
     * Reads as 0.0 from JSON when absent; toJson writes it as a double, which org.json rejects if
     * it is NaN or infinite.
     */
    public final double retriggerStep;
    /**
     * fromJson uses 1000 when the key is absent, and copy never changes it.
     */
    public final long holdMs;

    public AlarmRule(String id, String name, boolean enabled, List<RuleCondition> conditions, MatchMode mode,
            RuleCondition armCondition, AlarmSeverity severity, AlarmActions actions, boolean latching,
            boolean retriggerOnWorsening, double retriggerStep, long holdMs) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
        this.conditions = conditions;
        this.mode = mode;
        this.armCondition = armCondition;
        this.severity = severity;
        this.actions = actions;
        this.latching = latching;
        this.retriggerOnWorsening = retriggerOnWorsening;
        this.retriggerStep = retriggerStep;
        this.holdMs = holdMs;
    }

    // Bits set in defaults select the default value of the matching parameter.
    public AlarmRule(String id, String name, List<RuleCondition> conditions, RuleCondition armCondition,
            AlarmSeverity severity, AlarmActions actions, boolean latching, double retriggerStep, int defaults) {
        // Only bits 4, 0x20 and 0x800 are read, and bit 4 turns enabled on. Example: defaults 0x24
        // gives enabled true, armCondition null and holdMs 1000. Mode is always ALL and
        // retriggerOnWorsening always true here.
        this(id, name, (defaults & 4) != 0, conditions, MatchMode.ALL, (defaults & 0x20) != 0 ? null : armCondition,
                severity, actions, latching, true, retriggerStep, (defaults & 0x800) != 0 ? 0L : 1000L);
    }

    // Copies the rule; each bit set in mask keeps the rule's own value for that field. holdMs is always kept.
    public static AlarmRule copy(AlarmRule rule, String id, String name, boolean enabled,
            List<RuleCondition> conditions, MatchMode mode, RuleCondition armCondition, AlarmSeverity severity,
            AlarmActions actions, boolean latching, boolean retriggerOnWorsening, double retriggerStep, int mask) {
        // Mask bits follow the field order: 1 id, 2 name, 4 enabled, 8 conditions, 0x10 mode, 0x20
        // armCondition, 0x40 severity, 0x80 actions, 0x100 latching, 0x200 retriggerOnWorsening,
        // 0x400 retriggerStep. Example: mask 0x41 keeps the rule's id and severity, takes the
        // other nine fields from the arguments, and keeps holdMs.
        String newId;
        if ((mask & 1) != 0) {
            newId = rule.id;
        } else {
            newId = id;
        }
        String newName;
        if ((mask & 2) != 0) {
            newName = rule.name;
        } else {
            newName = name;
        }
        boolean newEnabled = (mask & 4) != 0 ? rule.enabled : enabled;
        List<RuleCondition> newConditions;
        if ((mask & 8) != 0) {
            newConditions = rule.conditions;
        } else {
            newConditions = conditions;
        }
        MatchMode newMode;
        if ((mask & 0x10) != 0) {
            newMode = rule.mode;
        } else {
            newMode = mode;
        }
        RuleCondition newArmCondition = (mask & 0x20) != 0 ? rule.armCondition : armCondition;
        AlarmSeverity newSeverity;
        if ((mask & 0x40) != 0) {
            newSeverity = rule.severity;
        } else {
            newSeverity = severity;
        }
        AlarmActions newActions;
        if ((mask & 0x80) != 0) {
            newActions = rule.actions;
        } else {
            newActions = actions;
        }
        boolean newLatching = (mask & 0x100) != 0 ? rule.latching : latching;
        boolean newRetrigger = (mask & 0x200) != 0 ? rule.retriggerOnWorsening : retriggerOnWorsening;
        double newStep = (mask & 0x400) != 0 ? rule.retriggerStep : retriggerStep;
        long newHoldMs = rule.holdMs;
        return new AlarmRule(newId, newName, newEnabled, newConditions, newMode, newArmCondition, newSeverity,
                newActions, newLatching, newRetrigger, newStep, newHoldMs);
    }

    // True when the map holds a value for every condition's metric and for the arm condition's metric.
    public final boolean hasAllValues(Map<String, Double> values) {
        List<RuleCondition> conditions = this.conditions;
        // An empty list skips the loop, so only the arm metric is checked. Example: conditions on
        // a and b with the arm on c; a map with keys a and c returns false at b.
        if (!conditions.isEmpty()) {
            Iterator<RuleCondition> iterator = conditions.iterator();
            while (iterator.hasNext()) {
                if (!values.containsKey(iterator.next().parameterId)) {
                    return false;
                }
            }
        }
        RuleCondition arm = this.armCondition;
        if (arm == null) {
            return true;
        }
        return values.containsKey(arm.parameterId);
    }

    // True when the rule is armed and its conditions match according to the mode.
    public final boolean isTriggered(Map<String, Double> values) {
        RuleCondition arm = this.armCondition;
        boolean armed;
        if (arm == null) {
            armed = true;
        } else {
            Double value = values.get(arm.parameterId);
            // A missing arm metric leaves the rule unarmed, the same as a failing arm condition.
            armed = value != null ? arm.isTriggered(value.doubleValue()) : false;
        }
        if (armed) {
            List<RuleCondition> conditions = this.conditions;
            // With no conditions the method falls through to false, even when armed.
            if (!conditions.isEmpty()) {
                // The mode is chosen by ordinal: 0 returns on the first matching condition and 1
                // needs every condition to match. A metric missing from the map counts as not
                // matching in both.
                int ordinal = mode.ordinal();
                if (ordinal == 0) {
                    // any condition matching is enough
                    for (RuleCondition condition : conditions) {
                        Double value = values.get(condition.parameterId);
                        if (value != null && condition.isTriggered(value)) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    if (ordinal != 1) {
                        // Any other MatchMode constant is reported through
                        // Failures.noWhenBranchMatched and, if that returns, yields false.
                        Failures.noWhenBranchMatched();
                        return false;
                    }
                    // every condition has to match
                    for (RuleCondition condition : conditions) {
                        Double value = values.get(condition.parameterId);
                        if (value != null && condition.isTriggered(value)) {
                            continue;
                        }
                        return false;
                    }
                }
                // Only the ordinal-1 loop reaches here, after every condition matched.
                return true;
            }
        }
        return false;
    }

    public final Set referencedMetrics() {
        // A disabled rule references no metrics.
        if (!enabled) {
            return java.util.Collections.emptySet();
        }
        List<RuleCondition> conditions = this.conditions;
        ArrayList<String> metrics = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(conditions, 10));
        for (RuleCondition condition : conditions) {
            metrics.add(condition.parameterId);
        }
        RuleCondition arm = this.armCondition;
        // The arm metric is added only when an arm condition exists, and turning the list into a
        // set keeps a metric used twice only once. Example: conditions on a and b with the arm on
        // a give {a, b}.
        return ListUtils.toSet(ListUtils.plus(metrics, ListUtils.listOfNotNull(arm != null ? arm.parameterId : null)));
    }

    public final JSONObject toJson() {
        // put declares the checked JSONException; the catch passes any throwable on unchanged
        // through rethrowUnchecked instead of wrapping it.
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("name", name);
            object.put("enabled", this.enabled);
            JSONArray array = new JSONArray();
            Iterator<RuleCondition> iterator = this.conditions.iterator();
            while (iterator.hasNext()) {
                array.put(iterator.next().toJson());
            }
            object.put("conditions", array);
            // Mode and severity are written by enum name, and fromJson reads them back with
            // valueOf.
            object.put("mode", mode.name());
            RuleCondition arm = this.armCondition;
            // A null arm is written as JSONObject.NULL, so the key is always present and
            // fromJson's optJSONObject turns it back into null.
            object.put("armCondition", arm != null ? arm.toJson() : JSONObject.NULL);
            object.put("severity", severity.name());
            AlarmActions actions = this.actions;
            JSONObject actionsJson = new JSONObject();
            actionsJson.put("tone", actions.tone);
            actionsJson.put("voice", actions.voice);
            Object voicePhrase = actions.voicePhrase;
            // The null values are written as JSONObject.NULL because fromJson checks isNull first;
            // that check keeps the string "null" from coming back as a phrase or URI.
            actionsJson.put("voicePhrase", voicePhrase == null ? JSONObject.NULL : voicePhrase);
            Object soundUri = actions.soundUri;
            actionsJson.put("soundUri", soundUri == null ? JSONObject.NULL : soundUri);
            actionsJson.put("logMarker", actions.logMarker);
            actionsJson.put("snapshot", actions.snapshot);
            actionsJson.put("wearHaptic", actions.wearHaptic);
            object.put("actions", actionsJson);
            object.put("latching", latching);
            object.put("retriggerOnWorsening", retriggerOnWorsening);
            object.put("retriggerStep", retriggerStep);
            object.put("holdMs", holdMs);
            return object;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AlarmRule)) {
            return false;
        }
        AlarmRule other = (AlarmRule) o;
        if (!Intrinsics.areEqual(id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (enabled != other.enabled) {
            return false;
        }
        if (!Intrinsics.areEqual(this.conditions, other.conditions)) {
            return false;
        }
        if (mode != other.mode) {
            return false;
        }
        if (!Intrinsics.areEqual(armCondition, other.armCondition)) {
            return false;
        }
        if (severity != other.severity) {
            return false;
        }
        if (!Intrinsics.areEqual(actions, other.actions)) {
            return false;
        }
        if (latching != other.latching) {
            return false;
        }
        if (retriggerOnWorsening != other.retriggerOnWorsening) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, unlike ==.
        if (Double.compare(retriggerStep, other.retriggerStep) != 0) {
            return false;
        }
        return holdMs == other.holdMs;
    }

    // Among the matching conditions, returns the value that lies furthest past its threshold.
    public final Double mostSevereValue(Map<String, Double> values) {
        // The arm check matches isTriggered: no arm means armed, and a missing arm metric means
        // not armed.
        RuleCondition arm = this.armCondition;
        boolean armed;
        if (arm == null) {
            armed = true;
        } else {
            Double value = values.get(arm.parameterId);
            armed = value != null ? arm.isTriggered(value.doubleValue()) : false;
        }
        if (!armed) {
            return null;
        }
        // Starting at negative infinity lets the first matching condition always set the best
        // value.
        double bestExcess = Double.NEGATIVE_INFINITY;
        Double bestValue = null;
        for (RuleCondition condition : this.conditions) {
            String metric = condition.parameterId;
            double threshold = condition.threshold;
            Double value = values.get(metric);
            if (value != null) {
                double doubleValue = value;
                if (condition.isTriggered(doubleValue)) {
                    int ordinal = condition.comparison.ordinal();
                    double excess;
                    // Comparison ordinal 0 measures how far the value rises above the threshold,
                    // and ordinal 1 how far it falls below. Example: threshold 100 and value 130
                    // at ordinal 0 gives 30; threshold 10 and value 4 at ordinal 1 gives 6; the
                    // result is 130, the raw value, not the excess.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            Failures.noWhenBranchMatched();
                            return null;
                        }
                        excess = threshold - doubleValue;
                    } else {
                        excess = doubleValue - threshold;
                    }
                    // The strict comparison keeps the earlier condition when two excesses tie.
                    if (excess > bestExcess) {
                        bestValue = value;
                        bestExcess = excess;
                    }
                }
            }
        }
        // Null when nothing matched, including an empty list; the match mode plays no part here.
        return bestValue;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order equals compares them, multiplying by 31 at each step.
        int hash = PaintFactory.mixHash(
                PaintFactory.mixHash(PaintFactory.mixHash(id.hashCode() * 31, 31, this.name), 31, this.enabled), 31,
                this.conditions);
        int withMode = (mode.hashCode() + hash) * 31;
        RuleCondition arm = this.armCondition;
        int withArm = (withMode + (arm == null ? 0 : arm.hashCode())) * 31;
        int withSeverity = (severity.hashCode() + withArm) * 31;
        int withFlags = PaintFactory.mixHash(PaintFactory.mixHash((actions.hashCode() + withSeverity) * 31, 31,
                this.latching), 31, retriggerOnWorsening);
        int withStep = PaintFactory.mixDouble(retriggerStep, withFlags, 31);
        return Long.hashCode(holdMs) + withStep;
    }

    @Override
    public final String toString() {
        // Prints every field in constructor order under the label AlarmRuleV2.
        return PaintFactory.builderOf("AlarmRuleV2(id=", id, ", name=", name, ", enabled=").append(enabled)
                .append(", conditions=").append(conditions).append(", mode=").append(mode)
                .append(", armCondition=").append(armCondition).append(", severity=").append(severity)
                .append(", actions=").append(actions).append(", latching=").append(latching)
                .append(", retriggerOnWorsening=").append(retriggerOnWorsening).append(", retriggerStep=")
                .append(retriggerStep).append(", holdMs=").append(holdMs).append(")").toString();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable propagates as is, checked or not; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Reads what toJson writes. Returns null for a rule without an id or with an unknown mode or severity;
     * unreadable conditions are skipped.
     */
    public static AlarmRule fromJson(JSONObject json) {
        // A missing id reads as the empty string, so a missing id and an empty id both give null.
        String id = json.optString("id", "");
        if (id.isEmpty()) {
            return null;
        }
        try {
            ArrayList<RuleCondition> conditions = new ArrayList<>();
            JSONArray array = json.optJSONArray("conditions");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Array entries that are not objects are skipped, the same as entries that
                    // RuleCondition.fromJson cannot read.
                    RuleCondition condition = item != null ? RuleCondition.fromJson(item) : null;
                    if (condition != null) {
                        conditions.add(condition);
                    }
                }
            }
            JSONObject armJson = json.optJSONObject("armCondition");
            // A null result here leaves the rule without an arm condition, so it is always armed.
            RuleCondition arm = armJson != null ? RuleCondition.fromJson(armJson) : null;
            JSONObject a = json.optJSONObject("actions");
            // A missing actions object still gives actions with tone on, every other flag off, and
            // no phrase or sound.
            if (a == null) {
                a = new JSONObject();
            }
            AlarmActions actions = new AlarmActions(a.optBoolean("tone", true), a.optBoolean("voice", false),
                    a.isNull("voicePhrase") ? null : a.optString("voicePhrase", null),
                    a.isNull("soundUri") ? null : a.optString("soundUri", null), a.optBoolean("logMarker", false),
                    a.optBoolean("snapshot", false), a.optBoolean("wearHaptic", false));
            // Absent keys take defaults: name falls back to the id, enabled true, mode ALL,
            // severity MED, latching false, retriggerOnWorsening true, retriggerStep 0.0 and
            // holdMs 1000.
            return new AlarmRule(id, json.optString("name", id), json.optBoolean("enabled", true), conditions,
                    MatchMode.valueOf(json.optString("mode", MatchMode.ALL.name())), arm,
                    AlarmSeverity.valueOf(json.optString("severity", AlarmSeverity.MED.name())), actions,
                    json.optBoolean("latching", false), json.optBoolean("retriggerOnWorsening", true),
                    json.optDouble("retriggerStep", 0.0d), json.optLong("holdMs", 1000L));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
