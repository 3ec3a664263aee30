package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * Kind 12 refreshes the vehicle setup's assumptions text when its row is expanded. Kind 13 makes a
 * snapshot preset chip the active trigger: the preset is saved as the trigger settings, named as
 * the selected preset, and the chips are rebuilt to show it.
 */
public final class TriggerClickHandler implements ValueSupplier {
    public final Object target;
    public final int kind;
    public final Object argument;

    public TriggerClickHandler(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Object get() {
        if (kind == 12) {
            TextView text = (TextView) target;
            Context context = (Context) argument;
            String current = text.getText().toString();
            // The explanation after the list stays; only the assumptions are read again.
            int split = current.indexOf("\n\n");
            String note = split >= 0 ? current.substring(split) : "";
            text.setText(ListUtils.join(VehicleSetupFragment.setupAssumptions(context).entrySet(),
                    "\n", null, null, new ValueConverter(23), 30).concat(note));
            return Unit.INSTANCE;
        }
        SnapshotsFragment fragment = (SnapshotsFragment) target;
        PresetEntry entry = (PresetEntry) argument;
        SnapshotSettingsStore store = fragment.viewModel().repository;
        CustomPreset preset = store.loadPreset(entry.name);
        if (preset != null) {
            store.savePreset(preset);
            store.setSelectedPresetName(entry.name);
            fragment.rebuildChips();
        }
        return Unit.INSTANCE;
    }
}
