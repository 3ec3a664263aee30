/*
 * Callback whose parse value picks which logging setting an incoming value writes. 0 toggles
 * session logging, 1 adds a parameter to the saved logging list, 2 sets the throttle start
 * trigger, and any other value sets the stop trigger. Each branch returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class SettingsWriter implements ItemSelectionListener {
    public final int parse;
    public final PresetSaver screen;

    public SettingsWriter(PresetSaver screen, int kind) {
        this.parse = kind;
        this.screen = screen;
    }

    @Override // unnamed.ItemSelectionListener
    public final Object invoke(Object obj) {
        int i = this.parse;
        Unit unitValue = Unit.INSTANCE;
        PresetSaver screen = this.screen;
        switch (i) {
            case 0: {
                // Unboxing cast, so obj must be a non-null Boolean; cases 2 and default likewise
                // need a non-null Double.
                boolean enabled = (Boolean) obj;
                screen.session().logging().setEnabled(enabled);
                return unitValue;
            }
            case 1: {
                PresetDraft presetDraft = (PresetDraft) obj;
                LoggingConfigStore store = screen.loggingPrefs();
                ParamEntry preset = new ParamEntry(presetDraft.key, presetDraft.name, presetDraft.unit);
                List saved = store.getLoggingParams();
                // The picked parameter is added to a copy, and the store then receives that new list.
                ArrayList presets = new ArrayList<>(saved);
                boolean exists = false;
                for (Object item : presets) {
                    // Duplicates are matched on parameterId alone, so the same id with a different
                    // name or unit is still treated as already present.
                    if (Intrinsics.areEqual(((ParamEntry) item).parameterId, preset.parameterId)) {
                        exists = true;
                        break;
                    }
                }
                // a parameter is only added when it is not in the list yet
                if (!exists) {
                    presets.add(preset);
                    store.saveLoggingParams(presets);
                }
                // The screen is refreshed even when a duplicate means nothing was added.
                screen.refresh();
                return unitValue;
            }
            case 2: {
                double value = (Double) obj;
                LoggingConfigStore store = screen.loggingPrefs();
                double start = EcuPulseUtils.coerceIn(value, 10.0, 100.0);
                SharedPreferences prefs = store.prefs;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putFloat("trigger_start_tps", (float) start);
                editor.apply();
                // keep the stop threshold below the new start threshold
                if (prefs.getFloat("trigger_stop_tps", 20.0F) >= start) {
                    store.setTriggerStopTps(start - 5.0);
                }
                return unitValue;
            }
            default: {
                double value = (Double) obj;
                // This path writes the stop threshold without comparing it to the start threshold.
                screen.loggingPrefs().setTriggerStopTps(value);
                return unitValue;
            }
        }
    }
}
