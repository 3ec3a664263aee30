package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.ecupulse.app.R;

import kotlin.Unit;

/**
 * The trigger chips of the snapshots screen and its fonts, by kind: 0 picks DTC triggering,
 * 1 and 3 open the custom trigger editor, 2 picks the saved "Custom" preset, 4 redraws the chips
 * (after the editor saved), 5 and 6 load the body and heading typefaces.
 */
public final class ChipAction implements ValueSupplier {
    public final SnapshotsFragment fragment;
    public final int kind;

    public ChipAction(SnapshotsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public final Object invoke() {
        return get();
    }

    @Override
    public final Object get() {
        SnapshotSettingsStore store;
        switch (kind) {
            case 0: {
                // Stored as 0, the value rebuildChips reads as DTC mode.
                SharedPreferences.Editor edit = fragment.viewModel().repository.prefs.edit();
                edit.putInt("trigger_mode", 0);
                edit.apply();
                fragment.rebuildChips();
                return Unit.INSTANCE;
            }
            case 2: {
                store = fragment.viewModel().repository;
                CustomPreset preset = store.loadPreset("Custom");
                if (preset != null) {
                    store.savePreset(preset);
                    store.setSelectedPresetName("Custom");
                    fragment.rebuildChips();
                }
                return Unit.INSTANCE;
            }
            case 1:
            case 3: {
                CustomTriggerDialog dialog = new CustomTriggerDialog();
                dialog.chipAction = new ChipAction(fragment, 4);
                dialog.show(fragment.getChildFragmentManager(), "custom_trigger");
                return Unit.INSTANCE;
            }
            case 4:
                fragment.rebuildChips();
                return Unit.INSTANCE;
            case 5: {
                Typeface font = FontLoader.load(fragment.requireContext(), R.font.titillium_web);
                return font == null ? Typeface.DEFAULT : font;
            }
            default: {
                Typeface font = FontLoader.load(fragment.requireContext(), R.font.chivo_mono);
                return font == null ? Typeface.MONOSPACE : font;
            }
        }
    }
}
