package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters the DRIVE dashboard shows, kept in the "dash_config" preferences as a JSON array
 * of {parameterId, displayName, unit}, with the name of the preset they came from.
 */
public final class DashParamSource {
    public final SharedPreferences prefs;

    public DashParamSource(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("dash_config", Context.MODE_PRIVATE);
    }

    /** The stored parameters as ParamEntry; missing or unparsable JSON gives an empty list. */
    public final List getParams() {
        String json = prefs.getString("dash_params_json", null);
        ArrayList params = new ArrayList();
        if (json == null) return params;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                params.add(new ParamEntry(item.optString("parameterId", ""), item.optString("displayName", ""), item.optString("unit", "")));
            }
            return params;
        } catch (JSONException e) {
            return new ArrayList();
        }
    }

    /** Replaces the whole stored list with these ParamEntry items. */
    public final void saveParameters(List params) {
        JSONArray array = new JSONArray();
        try {
            for (Object o : params) {
                ParamEntry entry = (ParamEntry) o;
                JSONObject object = new JSONObject();
                object.put("parameterId", entry.parameterId);
                object.put("displayName", entry.displayName);
                object.put("unit", entry.unit);
                array.put(object);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("dash_params_json", array.toString()).apply();
    }

    /** Records the preset the list came from; null clears it. */
    public final void setSelectedPreset(String name) {
        if (name == null) {
            prefs.edit().remove("dash_selected_preset").apply();
        } else {
            prefs.edit().putString("dash_selected_preset", name).apply();
        }
    }
}
