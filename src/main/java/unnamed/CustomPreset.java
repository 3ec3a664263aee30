/*
 * Holds a user-defined preset: a name, an optional threshold trigger, a trigger mode, a start
 * action, a log duration and a list of parameters to record. toJson turns it into a JSONObject in
 * which each enum becomes a 0 or 1 integer. The trigger becomes a nested object, or the key is
 * left out when there is no trigger. equals and hashCode cover the same six fields, so two presets
 * built from equal values match.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomPreset {

    public final String name;

    public final SnapshotTrigger triggerConfig;

    public final TriggerMode triggerMode;

    public final StartMode action;

    public final int logDurationSec;

    public final List params;

    /**
     * name and params are null-checked by calling getClass, which throws NullPointerException on
     * null. customTrigger may be null, and toJson and hashCode both handle that case.
     */
    public CustomPreset(String name, SnapshotTrigger customTrigger, TriggerMode triggerMode, StartMode startMode, int logDurationSec, List params) {
        name.getClass();
        params.getClass();
        this.name = name;
        this.triggerConfig = customTrigger;
        this.triggerMode = triggerMode;
        this.action = startMode;
        this.logDurationSec = logDurationSec;
        this.params = params;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("name", name);
        SnapshotTrigger trigger = triggerConfig;
        JSONObject triggerJson = null;
        if (trigger != null) {
            Collection altIds = trigger.altParamIds;
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("parameterId", trigger.paramId);
            jSONObject.put("displayName", trigger.displayName);
            jSONObject.put("unit", trigger.unit);
            // LESS_THAN maps to 0 and every other comparison maps to 1. A reader of this JSON must
            // use the same mapping.
            jSONObject.put("comparison", trigger.comparison == ThresholdComparison.LESS_THAN ? 0 : 1);
            jSONObject.put("threshold", trigger.threshold);
            // This mapping is the reverse of the comparison mapping. DELTA maps to 1 and every
            // other kind maps to 0.
            jSONObject.put("kind", trigger.kind == TriggerKind.DELTA ? 1 : 0);
            jSONObject.put("cooldownMs", trigger.cooldownMs);
            // An empty alternate-id collection writes no key at all, so a reader should treat a
            // missing altParameterIds as an empty list.
            if (!altIds.isEmpty()) {
                JSONArray jsonArray = new JSONArray(altIds);
                jSONObject.put("altParameterIds", jsonArray);
            }
            triggerJson = jSONObject;
        }
        // putOpt with a null value adds nothing, so a preset without a trigger has no "trigger"
        // key rather than a JSON null.
        o.putOpt("trigger", triggerJson);
        // DTC maps to 0 and any other mode to 1. On the next line, SNAPSHOT maps to 0 and any
        // other action to 1.
        o.put("triggerMode", triggerMode == TriggerMode.DTC ? 0 : 1);
        o.put("action", action == StartMode.SNAPSHOT ? 0 : 1);
        o.put("logDurationSec", logDurationSec);
        JSONArray jSONArray = new JSONArray();
        // The raw list is cast element by element. A non-ParamEntry element throws
        // ClassCastException. Only the id, display name and unit of each entry are written.
        for (ParamEntry entry : (List<ParamEntry>) params) {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("parameterId", entry.parameterId);
            jSONObject.put("displayName", entry.displayName);
            jSONObject.put("unit", entry.unit);
            jSONArray.put(jSONObject);
        }
        o.put("params", jSONArray);
        return o;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CustomPreset) {
                CustomPreset that = (CustomPreset) other;
                // Intrinsics.areEqual treats two null triggers as equal. The enums are compared by
                // identity.
                if (!Intrinsics.areEqual(this.name, that.name) || !Intrinsics.areEqual(this.triggerConfig, that.triggerConfig) || this.triggerMode != that.triggerMode || this.action != that.action || this.logDurationSec != that.logDurationSec || !Intrinsics.areEqual(this.params, that.params)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.name.hashCode();
        SnapshotTrigger customTrigger = this.triggerConfig;
        // Folds name, trigger (0 when null), triggerMode and action with a multiplier of 31. It
        // then mixes in logDurationSec and adds the params hash, so it stays consistent with
        // equals.
        return this.params.hashCode() + Hashing.hashCombineInts(this.logDurationSec, (this.action.hashCode() + (this.triggerMode.hashCode() + (hashCode * 31 + (customTrigger == null ? 0 : customTrigger.hashCode())) * 31) * 31) * 31, 31);
    }

    @Override
    public final String toString() {
        // The printed label reads SnapshotPreset rather than the class name.
        return "SnapshotPreset(name=" + this.name + ", triggerConfig=" + this.triggerConfig + ", triggerMode=" + this.triggerMode + ", action=" + this.action + ", logDurationSec=" + this.logDurationSec + ", params=" + this.params + ")";
    }
}
