package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves four settings actions, chosen by the kind held in parse: 0 toggles logging,
 * 1 adds a trigger preset, 2 sets the start threshold, and any other kind sets the stop threshold.
 */
public final class SettingsWriter implements ItemSelectionListener {
    public final int parse;
    public final SettingsScreen screen;

    public SettingsWriter(SettingsScreen screen, int kind) {
        this.parse = kind;
        this.screen = screen;
    }

    @Override // unnamed.ItemSelectionListener
    public final Object invoke(Object obj) {
        int i = this.parse;
        UnitValue unitValue = UnitValue.INSTANCE;
        SettingsScreen screen = this.screen;
        switch (i) {
            case 0: {
                boolean enabled = (Boolean) obj;
                screen.session().logging().setEnabled(enabled);
                return unitValue;
            }
            case 1: {
                PresetDraft presetDraft = (PresetDraft) obj;
                PreferenceStore store = screen.preferences();
                TriggerPreset preset = new TriggerPreset(presetDraft.name, presetDraft.start, presetDraft.stop);
                List saved = store.getPresets();
                // Presets are added to a copy, and the store then receives that new list.
                ArrayList presets = new ArrayList<>(saved);
                boolean exists = false;
                for (Object item : presets) {
                    if (Intrinsics.areEqual(((TriggerPreset) item).name, preset.name)) {
                        exists = true;
                        break;
                    }
                }
                // a preset is only added when its name is not taken yet
                if (!exists) {
                    presets.add(preset);
                    store.setPresets(presets);
                }
                // The screen is refreshed even when a duplicate name means nothing was added.
                screen.refresh();
                return unitValue;
            }
            case 2: {
                double value = (Double) obj;
                PreferenceStore store = screen.preferences();
                // Clamped to 10..100. Example: 5 is stored as 10.
                double start = RangeUtil.coerceIn(value, 10.0, 100.0);
                SharedPreferences prefs = store.prefs;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("trigger_start_tps", (float) start);
                editor.apply();
                // keep the stop threshold below the new start threshold
                if (prefs.getFloat("trigger_stop_tps", 20.0F) >= start) {
                    store.setStopTps(start - 5.0);
                }
                return unitValue;
            }
            default: {
                double value = (Double) obj;
                // The stop threshold is stored here without any clamping or comparison to the
                // start threshold.
                screen.preferences().setStopTps(value);
                return unitValue;
            }
        }
    }
}
