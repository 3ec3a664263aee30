/*
 * Persists alarm rules and named alarm presets as JSON strings in the alarm_config preferences.
 * parseRule and toJson convert between an AlarmEntry and a JSON object using one set of keys, and
 * loadRules, saveRules and savePreset are built on them. loadRules falls back to
 * AlertDefinitions.ALERTS when nothing usable is stored. Writes go through apply, so the in-memory
 * preferences change at once and the disk write follows later. Only savePreset's read-modify-write
 * is serialized, through the class-wide lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AlarmConfigStore {
    /**
     * Static, so stores built from different contexts still serialize their preset updates against
     * each other.
     */
    public static final Object lock = new Object();
    public final SharedPreferences prefs;

    public AlarmConfigStore(Context context) {
        this.prefs = PaintFactory.getPrefs(0, context, "alarm_config");
    }

    /**
     * Every missing key gets a default, so an empty object yields an enabled rule with empty
     * strings, threshold 0.0, LESS_THAN, BEEP, colour red and no retriggering. Unreadable
     * comparison or alert type names also fall back to their defaults.
     */
    public static AlarmEntry parseRule(JSONObject jsonObject) {
        String ruleId = jsonObject.optString("id", "");
        // optString with a non-null fallback does not return null, so these getClass calls serve
        // only as null assertions.
        ruleId.getClass();
        String displayName = jsonObject.optString("displayName", "");
        displayName.getClass();
        String parameterId = jsonObject.optString("parameterId", "");
        parameterId.getClass();
        boolean enabled = jsonObject.optBoolean("enabled", true);
        double threshold = jsonObject.optDouble("threshold", 0.0d);
        ThresholdComparison thresholdComparison = ThresholdComparison.LESS_THAN;
        try {
            String comparisonName = jsonObject.optString("comparison", "LESS_THAN");
            comparisonName.getClass();
            // valueOf is case-sensitive and throws on an unknown name such as "less_than" or
            // "ABOVE". The catch then keeps LESS_THAN.
            thresholdComparison = ThresholdComparison.valueOf(comparisonName);
        } catch (Exception ignored) {
        }
        // Severity2 defaults to 2 and is clamped to 0..3 before matching a level, so 7 becomes 3
        // and -1 becomes 0. If no level matches, the result is CRITICAL.
        int severityLevel = jsonObject.optInt("severity", 2);
        AlarmSeverity.Companion.getClass();
        Iterator it = AlarmSeverity.entries.iterator();
        Object found;
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
            if (((AlarmSeverity) found).level == EcuPulseUtils.coerceInFloat(severityLevel, 0, 3)) {
                break;
            }
        }
        AlarmSeverity alarmSeverity = (AlarmSeverity) found;
        if (alarmSeverity == null) {
            alarmSeverity = AlarmSeverity.CRITICAL;
        }
        String unit = jsonObject.optString("unit", "");
        unit.getClass();
        FeedbackMode feedbackMode = FeedbackMode.BEEP;
        try {
            String alertTypeName = jsonObject.optString("alertType", "BEEP");
            alertTypeName.getClass();
            feedbackMode = FeedbackMode.valueOf(alertTypeName);
        } catch (Exception ignored) {
        }
        String alarmColor = jsonObject.optString("alarmColor", "red");
        alarmColor.getClass();
        boolean wearHaptic = jsonObject.optBoolean("wearHaptic", false);
        boolean wearFlash = jsonObject.optBoolean("wearFlash", false);
        String paramName = jsonObject.optString("paramName", "");
        paramName.getClass();
        return new AlarmEntry(ruleId, displayName, parameterId, enabled, threshold, thresholdComparison, alarmSeverity, unit, feedbackMode, alarmColor, wearHaptic, wearFlash, paramName, jsonObject.optBoolean("retriggerOnWorsening", false), jsonObject.optDouble("retriggerStep", 0.0d));
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // Callers write throw rethrow(th), so the compiler treats the call site as ending the
        // method even though this method only ever throws.
        throw (T) th;
    }

    /**
     * Writes exactly the keys parseRule reads, so a rule round-trips. Severity2 is stored as its
     * level, and enums are stored by name().
     */
    public static JSONObject toJson(AlarmEntry alarmEntry) {
        // JSONObject.put declares JSONException and throws it for a NaN or infinite double, so a
        // NaN threshold or retriggerStep makes this throw. The exception is rethrown as the same
        // object, not wrapped.
        try {
            JSONObject json = new JSONObject().put("id", alarmEntry.id).put("displayName", alarmEntry.displayName).put("parameterId", alarmEntry.parameterId).put("enabled", alarmEntry.enabled).put("threshold", alarmEntry.threshold).put("comparison", alarmEntry.comparison.name()).put("severity", alarmEntry.severity.level).put("unit", alarmEntry.unit).put("alertType", alarmEntry.alertType.name()).put("alarmColor", alarmEntry.alarmColor).put("wearHaptic", alarmEntry.wearHaptic).put("wearFlash", alarmEntry.wearFlash).put("paramName", alarmEntry.paramName).put("retriggerOnWorsening", alarmEntry.retriggerOnWorsening).put("retriggerStep", alarmEntry.retriggerStep);
            return json;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns AlertDefinitions.ALERTS when the key was never written or the stored text cannot be
     * read.
     */
    public final List loadRules() {
        String string = this.prefs.getString("alarm_rules_json", null);
        if (string == null) {
            return AlertDefinitions.ALERTS;
        }
        try {
            // Any failure discards the whole list and returns the defaults, never a partial list.
            // Failures include malformed JSON and a single element that is not an object. A stored
            // "[]" is not a failure and yields an empty list.
            JSONArray jsonArray = new JSONArray(string);
            int length = jsonArray.length();
            ArrayList arrayList = new ArrayList(length);
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                jsonObject.getClass();
                arrayList.add(parseRule(jsonObject));
            }
            return arrayList;
        } catch (Exception ignored) {
            return AlertDefinitions.ALERTS;
        }
    }

    public final void savePreset(List list, String presetName) {
        JSONObject jsonObject;
        try {
            // The read, merge and write all stay inside the lock, so two concurrent saves cannot
            // both read the old map and drop each other's preset. apply updates the in-memory
            // value before the lock is released, so the next holder reads it.
            synchronized (lock) {
                try {
                    String string = this.prefs.getString("alarm_presets_json", "{}");
                    if (string == null) {
                        string = "{}";
                    }
                    jsonObject = new JSONObject(string);
                } catch (Exception ignored) {
                    // An unreadable stored map is replaced by an empty one, so every previously
                    // saved preset is lost when this one is written.
                    jsonObject = new JSONObject();
                }
                JSONArray jsonArray = new JSONArray();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    jsonArray.put(toJson((AlarmEntry) it.next()));
                }
                // Saving under an existing name replaces that preset, and an empty list stores an
                // empty array.
                jsonObject.put(presetName, jsonArray);
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.getClass();
                edit.putString("alarm_presets_json", jsonObject.toString());
                edit.apply();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Overwrites the whole rule list without taking the lock. After any call, loadRules no longer
     * returns the defaults, even when the list was empty.
     */
    public final void saveRules(List list) {
        JSONArray jsonArray = new JSONArray();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            jsonArray.put(toJson((AlarmEntry) it.next()));
        }
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.getClass();
        edit.putString("alarm_rules_json", jsonArray.toString());
        edit.apply();
    }

    /**
     * Only the chosen name is recorded; no preset rules are loaded or checked here.
     */
    public final void saveSelectedPreset(String presetName) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.getClass();
        edit.putString("selected_alarm_preset", presetName);
        edit.apply();
    }
}
