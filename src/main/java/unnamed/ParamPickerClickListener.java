/*
 * Handles two kinds of click in a custom-trigger dialog, chosen by mode. Mode 0 checks the picked
 * parameter and numeric threshold, builds a threshold SnapshotTrigger and a preset named Custom
 * from the dialog's selections, stores it in shared preferences, selects it, logs it, runs the
 * optional chip action and dismisses the dialog. Any other mode opens a parameter search dialog as
 * a child fragment. Throwables leave onClick unwrapped through rethrow.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class ParamPickerClickListener implements View.OnClickListener {
    /**
     * 0 saves the custom trigger; every other value opens the parameter picker.
     */
    public final int mode;
    public final CustomTriggerDialog owner;

    public ParamPickerClickListener(CustomTriggerDialog customTriggerDialog, int i) {
        this.mode = i;
        this.owner = customTriggerDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            switch (this.mode) {
                case 0:
                    CustomTriggerDialog customTriggerDialog = this.owner;
                    String lastParamName = customTriggerDialog.lastParamName;
                    // Each missing input shows a short toast and returns early, leaving the dialog
                    // open with nothing saved.
                    if (lastParamName == null) {
                        Toast.makeText(customTriggerDialog.requireContext(), "Pick a parameter first", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    EditText editText = customTriggerDialog.thresholdInput;
                    // The dialog's views are set late; reading one before it exists throws an
                    // uninitialized-property error.
                    if (editText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("thresholdInput");
                        throw null;
                    }
                    // Example: "3.5" gives 3.5, while blank or non-numeric text gives null and the
                    // toast below.
                    Double value = NumberParser.parseOrNull(editText.getText().toString());
                    if (value == null) {
                        Toast.makeText(customTriggerDialog.requireContext(), "Enter a numeric threshold", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SegmentedControl segmentedControl = customTriggerDialog.actionSeg;
                    if (segmentedControl == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("actionSeg");
                        throw null;
                    }
                    // Segment index 1 means start logging; any other index means snapshot.
                    StartMode startMode = segmentedControl.getSelectedIndex() == 1 ? StartMode.START_LOG : StartMode.SNAPSHOT;
                    String paramName = customTriggerDialog.paramName;
                    String unitText = customTriggerDialog.unitText;
                    SegmentedControl segmentedControl2 = customTriggerDialog.comparisonSeg;
                    if (segmentedControl2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("comparisonSeg");
                        throw null;
                    }
                    // Index 0 fires below the threshold; any other index fires above it.
                    ThresholdComparison compareOp = segmentedControl2.getSelectedIndex() == 0 ? ThresholdComparison.LESS_THAN : ThresholdComparison.GREATER_THAN;
                    double threshold = value;
                    // Every trigger built here gets the fixed 2000 ms value, THRESHOLD kind and an
                    // empty list.
                    SnapshotTrigger trigger = new SnapshotTrigger(lastParamName, paramName, unitText, compareOp, threshold, TriggerKind.THRESHOLD, 2000L, java.util.Collections.emptyList());
                    TriggerMode triggerMode = TriggerMode.SELECTED_TRIGGER;
                    List durationOptions = customTriggerDialog.durationOptions;
                    SegmentedControl durationSeg = customTriggerDialog.durationSeg;
                    if (durationSeg == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("durationSeg");
                        throw null;
                    }
                    // Example: with options [10, 30, 60], index 2 gives 60 seconds and index -1
                    // gives 30.
                    int selectedIndex = durationSeg.getSelectedIndex();
                    // falls back to 30 when the selection is out of range
                    int durationSec = ((Number) (selectedIndex >= 0 && selectedIndex < durationOptions.size()
                            ? durationOptions.get(selectedIndex) : Integer.valueOf(30))).intValue();
                    // The preset captures the parameter list stored at the moment of saving.
                    List params = customTriggerDialog.getConfigStore().loadParams();
                    CustomPreset preset = new CustomPreset("Custom", trigger, triggerMode, startMode, durationSec, params);
                    SnapshotSettingsStore store = customTriggerDialog.getConfigStore();
                    // The read-modify-write of the presets JSON holds SnapshotSettingsStore.LOCK,
                    // so writers that take the same lock cannot drop each other's entries.
                    synchronized (SnapshotSettingsStore.LOCK) {
                        JSONObject presets;
                        try {
                            // A corrupt stored value starts a fresh object instead of failing the
                            // save; a missing one reads as "{}".
                            String stored = store.prefs.getString("snapshots_presets_json", "{}");
                            String json = stored == null ? "{}" : stored;
                            presets = new JSONObject(json);
                        } catch (Exception e) {
                            presets = new JSONObject();
                        }
                        // put replaces any preset already stored under the same name, so repeated
                        // saves overwrite one Custom entry.
                        presets.put(preset.name, preset.toJson());
                        SharedPreferences.Editor editor = store.prefs.edit();
                        editor.putString("snapshots_presets_json", presets.toString());
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background.
                        editor.apply();
                    }
                    customTriggerDialog.getConfigStore().savePreset(preset);
                    // Selects the preset by the same name written above, so later reads find the
                    // Custom entry.
                    customTriggerDialog.getConfigStore().setSelectedPresetName("Custom");
                    ScheduledExecutorService executor = FileLogger.executor;
                    LogCategory category = LogCategory.UI;
                    SegmentedControl segmentedControl3 = customTriggerDialog.comparisonSeg;
                    if (segmentedControl3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("comparisonSeg");
                        throw null;
                    }
                    // Example log text: "snaps custom trigger saved: rpm > 3500.0
                    // action=START_LOG", since the Double value prints with a decimal.
                    FileLogger.log(category,
                            PaintFactory.startFormat("snaps custom trigger saved: ", lastParamName, " ",
                            segmentedControl3.getSelectedIndex() == 0 ? "<" : ">", " ").append(value).append(" action=")
                            .append(startMode).toString());
                    // The optional listener runs before the dialog is dismissed.
                    ChipAction chipAction = customTriggerDialog.chipAction;
                    if (chipAction != null) {
                        chipAction.invoke();
                    }
                    customTriggerDialog.dismiss();
                    return;
                default:
                    // The picker gets a ParamPickedCallback in mode 1 for this dialog and is shown
                    // under the tag param_picker in the dialog's child fragment manager.
                    ParamPickedCallback callback = new ParamPickedCallback(this.owner, 1);
                    new ParameterSearchDialog(null, callback, 3).show(this.owner.getChildFragmentManager(), "param_picker");
                    return;
            }
        } catch (Throwable thrown) {
            // Routes every caught throwable, checked or not, back out of onClick as it was thrown.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions (JSONException) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
