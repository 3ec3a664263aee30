package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Long-press handler of the "Load preset" list: a saved preset is deleted after a confirmation,
 * a built-in one is refused. The picker closes either way once a delete happens.
 */
public final class PresetDeleteListener implements AdapterView.OnItemLongClickListener {
    public final List names;
    public final Map builtInPresets;
    public final Context context;
    public final AlertDialog picker;
    public final PresetSaver saver;

    public PresetDeleteListener(List names, Map builtInPresets, Context context, AlertDialog picker, PresetSaver saver) {
        this.names = names;
        this.builtInPresets = builtInPresets;
        this.context = context;
        this.picker = picker;
        this.saver = saver;
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        String name = (String) names.get(position);
        if (builtInPresets.containsKey(name)) {
            Toast.makeText(context, "Built-in presets cannot be deleted.", Toast.LENGTH_SHORT).show();
            return true;
        }
        new AlertDialog.Builder(context, 0)
                .setTitle("Delete preset '" + name + "'?")
                .setPositiveButton("Delete", (dialog, which) -> {
                    delete(saver.loggingPrefs(), name);
                    picker.dismiss();
                })
                .setNegativeButton("Cancel", null)
                .show();
        return true;
    }

    /** Removes the named preset; if it was the selected one, the selection is cleared too. */
    public static void delete(LoggingConfigStore store, String name) {
        synchronized (LoggingConfigStore.lock) {
            SharedPreferences prefs = store.prefs;
            JSONObject presets;
            try {
                String stored = prefs.getString("logging_presets_json", null);
                presets = new JSONObject(stored == null ? "{}" : stored);
            } catch (Exception e) {
                presets = new JSONObject();
            }
            presets.remove(name);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("logging_presets_json", presets.toString());
            if (name.equals(prefs.getString("logging_selected_preset", null))) {
                editor.remove("logging_selected_preset");
            }
            editor.apply();
        }
    }
}
