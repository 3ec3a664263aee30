/*
 * Keeps snapshot settings in the snapshots_config SharedPreferences file and reads them back. The
 * trigger is spread over separate trigger_* keys, written by saveTrigger and read by loadTrigger
 * with matching int encodings. Trigger mode, action and log duration are stored as ints, and the
 * parameter list as a JSON array of parameterId, displayName and unit objects. loadPreset first
 * looks for a named preset stored as JSON; otherwise it builds the built-in presets from the saved
 * connection selection and, when the application exposes them, the parameter ids in the current
 * definitions. Stored text that fails to parse is treated as absent rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.ecupulse.app.EcuPulseApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SnapshotSettingsStore {

    public static final Object LOCK = new Object();

    public final Context context;

    public final SharedPreferences prefs;

    public SnapshotSettingsStore(Context context) {
        // Only the application context is kept; loadPreset later checks it against the application
        // class.
        this.context = context.getApplicationContext();
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("snapshots_config", 0);
        this.prefs = sharedPreferences;
    }

    /**
     * Each setting is committed through its own editor with apply, so a failure part-way leaves
     * the earlier settings already saved.
     */
    public final void savePreset(CustomPreset snapshotPreset) {
        try {
            SnapshotTrigger snapshotTrigger = snapshotPreset.triggerConfig;
            SharedPreferences sharedPreferences = this.prefs;
            if (snapshotTrigger != null) {
                saveTrigger(snapshotTrigger);
            } else {
                // A preset without a trigger removes all eight trigger keys, so loadTrigger later
                // returns null.
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.remove("trigger_param_id");
                edit.remove("trigger_display_name");
                edit.remove("trigger_unit");
                edit.remove("trigger_comparison");
                edit.remove("trigger_threshold");
                edit.remove("trigger_kind");
                edit.remove("trigger_cooldown_ms");
                edit.remove("trigger_alt_param_ids");
                edit.apply();
            }
            TriggerMode triggerMode = snapshotPreset.triggerMode;
            SharedPreferences.Editor edit2 = sharedPreferences.edit();
            // DTC is stored as 0 and every other mode as 1.
            edit2.putInt("trigger_mode", triggerMode == TriggerMode.DTC ? 0 : 1);
            edit2.apply();
            StartMode startMode = snapshotPreset.action;
            SharedPreferences.Editor edit3 = sharedPreferences.edit();
            // SNAPSHOT is stored as 0 and anything else as 1; getAction reads the value back with
            // the same mapping.
            edit3.putInt("action", startMode == StartMode.SNAPSHOT ? 0 : 1);
            edit3.apply();
            int i = snapshotPreset.logDurationSec;
            SharedPreferences.Editor edit4 = sharedPreferences.edit();
            // The duration goes through coerceInInt with bounds 10 and 300 before it is stored.
            edit4.putInt("log_duration_sec", EcuPulseUtils.coerceInInt(i, 10, 300));
            edit4.apply();
            List<ParamEntry> list = snapshotPreset.params;
            JSONArray jSONArray = new JSONArray();
            // These field names are the ones loadParams reads back.
            for (ParamEntry paramEntry : list) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("parameterId", paramEntry.id);
                jSONObject.put("displayName", paramEntry.displayName);
                jSONObject.put("unit", paramEntry.unit);
                jSONArray.put(jSONObject);
            }
            SharedPreferences.Editor edit5 = sharedPreferences.edit();
            edit5.putString("snapshots_params_json", jSONArray.toString());
            edit5.apply();
        } catch (Throwable throwable) {
            // JSONObject.put declares a checked JSONException; sneakyThrow rethrows it, or any
            // other throwable, unchanged, with no throws clause needed.
            throw sneakyThrow(throwable);
        }
    }

    public final StartMode getAction() {
        // A missing key defaults to 0, which maps to SNAPSHOT.
        return this.prefs.getInt("action", 0) == 0 ? StartMode.SNAPSHOT : StartMode.START_LOG;
    }

    /**
     * Returns EmptyLists.EMPTY when nothing is stored or the JSON fails to parse; missing fields
     * in an entry become empty strings.
     */
    public final List loadParams() {
        String string = this.prefs.getString("snapshots_params_json", null);
        List list = EmptyLists.EMPTY;
        if (string == null) {
            return list;
        }
        try {
            JSONArray jSONArray = new JSONArray(string);
            ArrayList arrayList = new ArrayList(jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                arrayList.add(new ParamEntry(Objects.requireNonNull(jSONObject.optString("parameterId", "")), Objects.requireNonNull(jSONObject.optString("displayName", "")), Objects.requireNonNull(jSONObject.optString("unit", ""))));
            }
            return arrayList;
        } catch (Exception unused) {
            return list;
        }
    }

    public final CustomPreset loadPreset(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        LinkedHashSet availableIds = null;
        // A stored preset under the given name wins. A parse failure is ignored and falls through
        // to the built-in presets.
        String string = sharedPreferences.getString("snapshots_presets_json", null);
        CustomPreset snapshotPreset = null;
        if (string != null) {
            try {
                JSONObject optJSONObject = new JSONObject(string).optJSONObject(str);
                if (optJSONObject != null) {
                    snapshotPreset = MathUtil.parsePreset(optJSONObject);
                }
            } catch (Exception unused) {
            }
        }
        if (snapshotPreset != null) {
            return snapshotPreset;
        }
        SharedPreferences connectionPrefs = this.context.getApplicationContext().getSharedPreferences("connection_prefs", 0);
        ConnectionSelection connectionSelection = ConnectionPrefsCodec.parse(connectionPrefs.getString("connection_selection_v2", null));
        // When ConnectionPrefsCodec.parse yields null, a default selection is built and written
        // back to connection_prefs so that later reads find it.
        if (connectionSelection == null) {
            connectionSelection = new ConnectionSelection(VehicleFamily.SUBARU_SSM_KLINE, DiagnosticProtocol.SSM_KLINE, AdapterType.TACTRIX_OPENPORT_USB, true,
                    new AutoDetectLocks(false, false, false));
            SharedPreferences.Editor editor = PaintFactory.edit(connectionPrefs);
            editor.putString("connection_selection_v2", connectionSelection.toJson().toString());
            editor.apply();
        }
        List list = PresetKeys.ALL;
        Context context = this.context;
        // availableIds stays null unless the context is the application class with a settings
        // store and a parameter snapshot; in that case null is passed on to buildPresets as it is.
        EcuPulseApp ecuPulseApp = context instanceof EcuPulseApp ? (EcuPulseApp) context : null;
        if (ecuPulseApp != null) {
            ConnectionManager ecuConnectionManager = ecuPulseApp.getSettingsStore();
            if (ecuConnectionManager != null) {
                EcuDefinitions ecuDefinitions = ecuConnectionManager.getParameterSnapshot();
                if (ecuDefinitions != null) {
                    // Collects every channel id first, then parameter ids; the set keeps insertion
                    // order and collapses duplicates.
                    availableIds = new LinkedHashSet();
                    for (ChannelDescriptor channelDescriptor : ecuDefinitions.channels) {
                        availableIds.add(channelDescriptor.id);
                    }
                    // When no name is selected, every parameter id is added.
                    String str2 = ecuConnectionManager.profileManager.selectedName;
                    for (EcuParamEntry ecuParamEntry : (List<EcuParamEntry>) ecuDefinitions.params) {
                        // Skips parameters without a conversion for the selected name
                        if (str2 != null && ecuParamEntry.findConversion(str2) == null) {
                            continue;
                        }
                        availableIds.add(ecuParamEntry.id);
                    }
                }
            }
        }
        Iterable<PresetEntry> presets = PresetKeys.buildPresets(connectionSelection, availableIds);
        // The map is sized from the CollectionUtils helpers, with 10 as their fallback argument,
        // and never below 16.
        int capacity = CollectionUtils.mapCapacity(CollectionUtils.sizeOrDefault(presets, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap map = new LinkedHashMap(initialCapacity);
        // A preset sharing a name with an earlier one overwrites it but keeps the earlier
        // position. Every built preset uses SELECTED_TRIGGER mode and the SNAPSHOT action.
        for (PresetEntry presetEntry : presets) {
            String presetName = presetEntry.name;
            map.put(presetName, new CustomPreset(presetName, new SnapshotTrigger(presetEntry.paramId, presetEntry.displayName, presetEntry.unit, presetEntry.lessThan ? ThresholdComparison.LESS_THAN : ThresholdComparison.GREATER_THAN, presetEntry.threshold, presetEntry.delta ? TriggerKind.DELTA : TriggerKind.THRESHOLD, presetEntry.cooldownMs, presetEntry.altParamIds), TriggerMode.SELECTED_TRIGGER, StartMode.SNAPSHOT, 30, presetEntry.params));
        }
        // Returns null when no built-in preset has that name.
        return (CustomPreset) map.get(str);
    }

    /**
     * Returns null when no trigger_param_id is stored. Otherwise each other field falls back to a
     * default: empty strings, LESS_THAN, a threshold of 0.0, THRESHOLD, a 2000 ms cooldown and no
     * alternative ids.
     */
    public final SnapshotTrigger loadTrigger() {
        SharedPreferences sharedPreferences = this.prefs;
        String string = sharedPreferences.getString("trigger_param_id", null);
        if (string == null) {
            return null;
        }
        String string2 = sharedPreferences.getString("trigger_display_name", "");
        if (string2 == null) {
            string2 = "";
        }
        String string3 = sharedPreferences.getString("trigger_unit", "");
        if (string3 == null) {
            string3 = "";
        }
        // 0 maps to LESS_THAN and anything else to GREATER_THAN, mirroring saveTrigger.
        ThresholdComparison compareOp = sharedPreferences.getInt("trigger_comparison", 0) == 0 ? ThresholdComparison.LESS_THAN : ThresholdComparison.GREATER_THAN;
        double d;
        try {
            d = Double.longBitsToDouble(sharedPreferences.getLong("trigger_threshold", 0L));
        } catch (ClassCastException unused) {
            // Falls back to an int-typed value
            d = sharedPreferences.getInt("trigger_threshold", 0);
        }
        // The long holds raw double bits as written by saveTrigger; an int fallback is taken as the
        // threshold value itself.
        TriggerKind triggerKind = sharedPreferences.getInt("trigger_kind", 0) == 1 ? TriggerKind.DELTA : TriggerKind.THRESHOLD;
        long j3 = sharedPreferences.getLong("trigger_cooldown_ms", 2000L);
        String string4 = sharedPreferences.getString("trigger_alt_param_ids", null);
        List parseAltParamIds = EmptyLists.EMPTY;
        // optString turns non-string entries into text and missing ones into empty strings, and
        // blank ids are then dropped; for example ["a", ""] yields [a]. A parse failure leaves the
        // empty list.
        if (string4 != null) {
            try {
                JSONArray jSONArray = new JSONArray(string4);
                ArrayList arrayList = new ArrayList(jSONArray.length());
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(jSONArray.optString(i, ""));
                }
                ArrayList nonBlankIds = new ArrayList();
                for (int i = 0; i < arrayList.size(); i++) {
                    String altId = (String) arrayList.get(i);
                    if (!StringUtils.isBlank(altId)) {
                        nonBlankIds.add(altId);
                    }
                }
                parseAltParamIds = nonBlankIds;
            } catch (Exception unused2) {
            }
        }
        return new SnapshotTrigger(string, string2, string3, compareOp, d, triggerKind, j3, parseAltParamIds);
    }

    public final void setSelectedPresetName(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        // A null name removes the key rather than storing a null value.
        if (str == null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove("selected_preset_name");
            edit.apply();
            return;
        }
        SharedPreferences.Editor edit2 = sharedPreferences.edit();
        edit2.putString("selected_preset_name", str);
        edit2.apply();
    }

    /**
     * Writes all trigger fields through one editor. The threshold is stored as raw double bits so
     * it fits a long preference exactly. An empty alternative-id list removes its key, which
     * loadTrigger reads back as an empty list.
     */
    public final void saveTrigger(SnapshotTrigger snapshotTrigger) {
        List<String> list = snapshotTrigger.altParamIds;
        SharedPreferences sharedPreferences = this.prefs;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("trigger_param_id", snapshotTrigger.paramId);
        edit.putString("trigger_display_name", snapshotTrigger.displayName);
        edit.putString("trigger_unit", snapshotTrigger.unit);
        edit.putInt("trigger_comparison", snapshotTrigger.comparison == ThresholdComparison.LESS_THAN ? 0 : 1);
        edit.putLong("trigger_threshold", Double.doubleToRawLongBits(snapshotTrigger.threshold));
        edit.putInt("trigger_kind", snapshotTrigger.kind != TriggerKind.DELTA ? 0 : 1);
        edit.putLong("trigger_cooldown_ms", snapshotTrigger.cooldownMs);
        if (list.isEmpty()) {
            edit.remove("trigger_alt_param_ids");
        } else {
            edit.putString("trigger_alt_param_ids", new JSONArray(list).toString());
        }
        edit.apply();
    }

    /**
     * Because the cast to T is unchecked, the throwable is rethrown as it is, checked or not, with
     * no throws clause needed at call sites. The RuntimeException return type lets callers write
     * throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
