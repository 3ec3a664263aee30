package unnamed;

import android.content.SharedPreferences;

import com.ecupulse.app.R;

/**
 * A watch gesture's action picker: saves the picked action under "action_<key>" (the enum name).
 * A side-button or crown gesture that the watches do not offer keeps its saved action.
 */
public final class ActionSegmentListener implements ItemSelectionListener {
    public final String key;
    public final WatchSyncFragment fragment;
    public final SettingsStore settings;
    public final SegmentedControl control;

    public ActionSegmentListener(String key, WatchSyncFragment fragment, SettingsStore settings, SegmentedControl control) {
        this.key = key;
        this.fragment = fragment;
        this.settings = settings;
        this.control = control;
    }

    @Override
    public final Object invoke(Object position) {
        if (StateSnapshots.stemAndCrownKeys.contains(key) && !fragment.buttonAvailability.isButtonAvailable(key)) {
            return kotlin.Unit.INSTANCE;
        }
        ActionType action = ActionType.all.get((Integer) position);
        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putString("action_".concat(key), action.name());
        editor.apply();
        ButtonRow row = (ButtonRow) fragment.actionRows.get(key);
        if (row != null) {
            row.unavailable.setText(control.getResources().getString(R.string.lint_ui_saved_unavailable_action, settings.getButtonAction(key).label));
        }
        return kotlin.Unit.INSTANCE;
    }
}
