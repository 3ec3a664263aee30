/*
 * Item-selection callback that writes the chosen boolean into the editor's SharedPreferences,
 * either under a key built from the current preset's id or under one global key, and then returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import android.content.SharedPreferences;

public final class BooleanPrefSetter implements ItemSelectionListener {
    // 0 stores the per-preset analog flag, any other value the ring tach flag.
    public final int kind;
    public final GaugeLayoutEditor host;

    public BooleanPrefSetter(GaugeLayoutEditor gaugeLayoutEditor, int i) {
        this.kind = i;
        this.host = gaugeLayoutEditor;
    }

    @Override // unnamed.ItemSelectionListener
    public final Object invoke(Object obj) {
        Unit unitValue = Unit.INSTANCE;
        GaugeLayoutEditor gaugeLayoutEditor = this.host;
        // Unboxing throws if the argument is null or is not a Boolean.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (this.kind) {
            case 0:
                PresetStore settings = gaugeLayoutEditor.getSettings();
                DrivePreset drivePreset = gaugeLayoutEditor.currentPreset;
                settings.getClass();
                drivePreset.getClass();
                SharedPreferences.Editor edit = settings.prefs.edit();
                edit.getClass();
                // Keying by preset id keeps a separate value for each preset; for example, preset
                // id 3 is stored under analog_3.
                edit.putBoolean("analog_" + drivePreset.id, booleanValue);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a read made right after this call already sees the new value.
                edit.apply();
                break;
            default:
                SharedPreferences.Editor edit2 = gaugeLayoutEditor.getSettings().prefs.edit();
                edit2.getClass();
                edit2.putBoolean("ring_tach", booleanValue);
                edit2.apply();
                break;
        }
        return unitValue;
    }
}
