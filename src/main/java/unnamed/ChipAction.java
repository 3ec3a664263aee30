package unnamed;

import android.graphics.Typeface;

import com.ecupulse.app.R;

/**
 * The snapshot screen's chip actions and fonts, picked by kind: 0 makes trouble codes the
 * snapshot trigger; 2 makes the saved "Custom" preset the active trigger; 1 (long click on the
 * custom chip) and 3 (the "+ CUSTOM" / edit chip) open the custom trigger editor; 4 rebuilds the
 * chips once the editor saved; 5 and 6 load the body and heading fonts.
 */
public final class ChipAction implements ValueSupplier {

    public final SnapshotsFragment fragment;
    public final int kind;

    public ChipAction(SnapshotsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public Object invoke() {
        return get();
    }

    @Override
    public Object get() {
        SnapshotsFragment screen = fragment;
        switch (kind) {
            case 0:
                screen.viewModel().repository.prefs.edit().putInt("trigger_mode", 0).apply();
                screen.rebuildChips();
                return kotlin.Unit.INSTANCE;
            case 2: {
                SnapshotSettingsStore store = screen.viewModel().repository;
                CustomPreset preset = store.loadPreset("Custom");
                if (preset != null) {
                    store.savePreset(preset);
                    store.setSelectedPresetName("Custom");
                    screen.rebuildChips();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1:
            case 3: {
                CustomTriggerDialog dialog = new CustomTriggerDialog();
                dialog.chipAction = new ChipAction(screen, 4);
                dialog.show(screen.getChildFragmentManager(), "custom_trigger");
                return kotlin.Unit.INSTANCE;
            }
            case 4:
                screen.rebuildChips();
                return kotlin.Unit.INSTANCE;
            default: {
                Typeface font = FontLoader.load(screen.requireContext(), R.font.titillium_web);
                if (font == null) {
                    font = Typeface.DEFAULT;
                }
                return kind == 6 ? Typeface.create(font, Typeface.BOLD) : font;
            }
        }
    }
}
