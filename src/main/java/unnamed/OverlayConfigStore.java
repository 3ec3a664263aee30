/*
 * Keeps overlay settings in the "overlay_config" SharedPreferences: the current parameter list,
 * named user presets, the selected preset name and an auto-record switch. Parameter lists are
 * stored as JSON arrays of objects with parameterId, displayName and unit, written by paramToJson
 * and read back by parseParam. saveParams and loadParams share one key, while savePreset merges a
 * named list into a JSON object held under a second key. Every write uses apply, which queues the
 * change instead of writing it before returning.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OverlayConfigStore {
    public final SharedPreferences prefs;

    public OverlayConfigStore(Context context) {
        this.prefs = PaintFactory.getSharedPreferences(0, context, "overlay_config");
    }

    public final List loadParams() {
        String string = this.prefs.getString("overlay_params_json", null);
        // A missing key and a parse failure both return the same EmptyLists.EMPTY, so callers see
        // no difference between the two.
        if (string == null) {
            return EmptyLists.EMPTY;
        }
        try {
            JSONArray jSONArray = new JSONArray(string);
            ArrayList arrayList = new ArrayList(jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                arrayList.add(parseParam(jSONObject));
            }
            return arrayList;
        } catch (Exception e) {
            return EmptyLists.EMPTY;
        }
    }

    public final boolean isAutoRecordEnabled() {
        // Returns false below API level 29 whatever is stored, and false when the key was never
        // set.
        return (Build.VERSION.SDK_INT >= 29) && this.prefs.getBoolean("auto_record_with_pull", false);
    }

    /**
     * Replaces the stored list entirely. An empty list is stored as "[]", which loadParams reads
     * back as an empty list.
     */
    public final void saveParams(List<ParamEntry> list) {
        JSONArray jSONArray = new JSONArray();
        Iterator<ParamEntry> it = list.iterator();
        while (it.hasNext()) {
            jSONArray.put(paramToJson(it.next()));
        }
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("overlay_params_json", jSONArray.toString());
        editor.apply();
    }

    public final void savePreset(List<ParamEntry> list, String str) {
        try {
            JSONObject jSONObject;
            SharedPreferences sharedPreferences = this.prefs;
            try {
                // A missing key, a null value or unparsable JSON each start from an empty object,
                // so the save then keeps only this preset.
                String string = sharedPreferences.getString("overlay_user_presets_json", "{}");
                if (string == null) {
                    string = "{}";
                }
                jSONObject = new JSONObject(string);
            } catch (Exception e) {
                jSONObject = new JSONObject();
            }
            JSONArray jSONArray = new JSONArray();
            Iterator<ParamEntry> it = list.iterator();
            while (it.hasNext()) {
                jSONArray.put(paramToJson(it.next()));
            }
            // put replaces any preset already stored under the same name.
            jSONObject.put(str, jSONArray);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("overlay_user_presets_json", jSONObject.toString());
            editor.apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void saveSelectedPreset(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        // null clears the selection by removing the key rather than storing an empty value.
        if (str == null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("selected_overlay_preset");
            editor.apply();
            return;
        }
        SharedPreferences.Editor editor2 = sharedPreferences.edit();
        editor2.putString("selected_overlay_preset", str);
        editor2.apply();
    }

    public static ParamEntry parseParam(JSONObject jSONObject) {
        // optString gives "" for a missing field, so an object without any of the three keys still
        // parses, with empty strings.
        String string = Objects.requireNonNull(jSONObject.optString("parameterId", ""));
        String string2 = Objects.requireNonNull(jSONObject.optString("displayName", ""));
        String string3 = Objects.requireNonNull(jSONObject.optString("unit", ""));
        return new ParamEntry(string, string2, string3);
    }

    /**
     * These keys must match the ones parseParam reads for a saved list to load back.
     */
    public static JSONObject paramToJson(ParamEntry paramEntry) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("parameterId", paramEntry.parameterId);
            jSONObject.put("displayName", paramEntry.displayName);
            jSONObject.put("unit", paramEntry.unit);
            return jSONObject;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
