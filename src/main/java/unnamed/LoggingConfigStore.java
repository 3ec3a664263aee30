/*
 * Persists logging settings in the "logging_config" SharedPreferences file: the selected
 * parameters as a JSON array, named presets as one JSON object mapping each name to such an array,
 * the selected preset name, an auto-log flag, and trigger thresholds. Reads fall back to empty
 * results on missing or unreadable JSON. Writes use apply, so they reach memory at once and disk
 * later. Saving a preset is a read-modify-write guarded by a shared lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoggingConfigStore {
    /**
     * Shared by all instances, so two savePreset calls in this process cannot interleave and drop
     * a preset.
     */
    public static final Object lock = new Object();
    public final SharedPreferences prefs;

    public LoggingConfigStore(Context context) {
        this.prefs = PaintFactory.getPreferences(0, context, "logging_config");
    }

    /**
     * Each array element becomes a ParamEntry, with missing fields as empty strings. A missing key
     * or any parse error returns EmptyLists.EMPTY rather than a partial list.
     */
    public final List getLoggingParams() {
        String json = this.prefs.getString("logging_params_json", null);
        List empty = EmptyLists.EMPTY;
        if (json == null) {
            return empty;
        }
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            ArrayList params = new ArrayList(length);

            for (int i = 0; i < length; ++i) {
                JSONObject item = array.getJSONObject(i);
                item.getClass();
                params.add(new ParamEntry(Objects.requireNonNull(item.optString("parameterId", "")), Objects.requireNonNull(item.optString("displayName", "")), Objects.requireNonNull(item.optString("unit", ""))));
            }
            return params;
        } catch (Exception e) {
            return empty;
        }
    }

    public final List getPresetNames() {
        String json = this.prefs.getString("logging_presets_json", null);
        if (json != null) {
            try {
                // Names come back in the JSONObject's key order; toList consumes the one-shot key
                // iterator.
                Iterator<String> keys = (new JSONObject(json)).keys();
                keys.getClass();
                return kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.constrainOnce(kotlin.sequences.SequencesKt.asSequence(keys)));
            } catch (Exception e) {
                // unreadable presets count as none
            }
        }

        return EmptyLists.EMPTY;
    }

    public final boolean isAutoLogEnabled() {
        // Defaults to true when never set.
        return this.prefs.getBoolean("wot_auto_log_enabled", true);
    }

    /**
     * Replaces the whole stored list. JSONObject.put throws the checked JSONException, which the
     * catch rethrows unchanged.
     */
    public final void saveLoggingParams(List params) {
        try {
            JSONArray array = new JSONArray();
            Iterator iterator = ((Iterable) params).iterator();

            while (iterator.hasNext()) {
                ParamEntry entry = (ParamEntry) iterator.next();
                JSONObject object = new JSONObject();
                object.put("parameterId", entry.parameterId);
                object.put("displayName", entry.displayName);
                object.put("unit", entry.unit);
                array.put(object);
            }

            SharedPreferences.Editor editor = this.prefs.edit();
            editor.getClass();
            editor.putString("logging_params_json", array.toString());
            editor.apply();
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final void savePreset(List params, String name) {
        try {
            name.getClass();
            synchronized (lock) {
                JSONObject presets;
                try {
                    String stored;
                    // A missing value starts from "{}", and unreadable stored JSON is replaced by
                    // an empty object, so earlier presets are lost in that case.
                    presets = new JSONObject((stored = this.prefs.getString("logging_presets_json", null)) == null ? "{}" : stored);
                } catch (Exception e) {
                    presets = new JSONObject();
                }

                JSONArray array = new JSONArray();
                Iterator iterator = ((Iterable) params).iterator();

                while (iterator.hasNext()) {
                    ParamEntry entry = (ParamEntry) iterator.next();
                    JSONObject object = new JSONObject();
                    object.put("parameterId", entry.parameterId);
                    object.put("displayName", entry.displayName);
                    object.put("unit", entry.unit);
                    array.put(object);
                }

                // An existing preset with the same name is overwritten.
                presets.put(name, array);
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.getClass();
                editor.putString("logging_presets_json", presets.toString());
                editor.apply();
            }

        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final void setSelectedPreset(String name) {
        // null removes the key, leaving no preset selected.
        if (name == null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.getClass();
            editor.remove("logging_selected_preset");
            editor.apply();
        } else {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.getClass();
            editor.putString("logging_selected_preset", name);
            editor.apply();
        }
    }

    public final void setTriggerStopTps(double tps) {
        // The stop threshold is passed to EcuPulseUtils.clamp with bounds 0 and one below the
        // start threshold; the start threshold defaults to 90, which makes the upper bound 89.
        double startTps = this.prefs.getFloat("trigger_start_tps", (float) 90.0);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.getClass();
        editor.putFloat("trigger_stop_tps", (float) EcuPulseUtils.clamp(tps, 0.0, startTps - 1.0));
        editor.apply();
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
