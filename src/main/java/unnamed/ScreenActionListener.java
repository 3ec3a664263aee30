/*
 * Handles a tapped confirmation on the layout editor, choosing the action by kind and reading the
 * current preset and orientation at click time. Both actions edit the settings' SharedPreferences,
 * apply them, clear the unsaved-changes flag and log to the UI category; a kind other than 0 or 2
 * does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * The layout editor's confirmations: kind 0 resets the current preset's pages for the shown
 * orientation to its template, kind 2 deletes the current (custom) preset and makes Street Pull
 * active.
 */
public final class ScreenActionListener implements DialogInterface.OnClickListener {
    public final GaugeLayoutEditor editor;
    public final int kind;

    public ScreenActionListener(GaugeLayoutEditor editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GaugeLayoutEditor editor = this.editor;
        PresetStore store = editor.getSettings();
        DrivePreset preset = editor.currentPreset;
        if (kind == 0) {
            SharedPreferences.Editor edit = store.prefs.edit();
            // Both stored entries for this orientation go in one edit, so reloadPages below finds
            // neither.
            edit.remove(PresetStore.pagesKey(preset, editor.orientation));
            edit.remove("custom_" + preset.id + "_" + editor.orientation);
            edit.apply();
            editor.hasUnsavedChanges = false;
            // Page 0 is chosen before reloading, so the rebuilt grid and pages bar start at the
            // first page.
            editor.currentPage = 0;
            editor.reloadPages();
            editor.rebuildGrid();
            editor.rebuildPagesBar();
            FileLogger.log(LogCategory.UI, "layout reset " + preset.id);
        } else if (kind == 2 && !preset.builtIn) {
            ArrayList kept = new ArrayList();
            // Every catalog entry whose id matches is dropped, including duplicates.
            for (Object o : store.loadCatalog()) {
                if (!preset.id.equals(((DrivePreset) o).id)) {
                    kept.add(o);
                }
            }
            SharedPreferences.Editor edit = store.prefs.edit();
            for (Object key : PresetStore.keysFor(preset.id)) {
                edit.remove((String) key);
            }
            edit.putString("preset_catalog", PresetStore.catalogToJson(kept));
            edit.apply();
            editor.hasUnsavedChanges = false;
            // The flag is cleared first, so switching presets does not count as leaving unsaved
            // edits.
            editor.setPreset(DrivePreset.STREET_PULL);
            FileLogger.log(LogCategory.UI, "preset deleted " + preset.id);
        }
    }
}
