/*
 * One click listener shared by several dialogs. action picks the branch, and target and payload
 * carry that branch's objects, each cast to the type the branch expects. The branches switch drive
 * presets, queue a recorder task, delete a formula, reload a gauge layout, handle a layout preset
 * menu, add a slip entry, delete a logging preset, jump to a review event, or create a car
 * profile. which is the chosen list index or button index.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Cases 0 to 7 are handled; any other value runs the car-profile default branch.
     */
    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * Stores fragment as payload and profileData as target; the two constructors differ only in
     * argument order.
     */
    public DialogClickListener(final BaseFragment fragment, final Object profileData, final int action) {
        this.action = action;
        this.payload = fragment;
        this.target = profileData;
    }

    public DialogClickListener(final Object profileData, final int action, final Object fragment) {
        this.action = action;
        this.target = profileData;
        this.payload = fragment;
    }

    @Override
    public final void onClick(DialogInterface parent, int which) {
        switch (action) {
            // target is the preset list and payload the drive fragment. An index inside the list
            // selects a preset, and any index past the list opens the new-preset dialog.
            case 0: {
                ArrayList list = (ArrayList) target;
                DriveFragment fragment = (DriveFragment) payload;

                if (which < list.size()) {
                    DrivePreset preset = (DrivePreset) list.get(which);
                    // After the preset is switched, the page is reset to 0 before the ring and
                    // pager are rebuilt, and then the connection refreshes its active parameters.
                    fragment.getLayoutViewModel().setActivePreset(preset);
                    fragment.currentPage = 0;
                    fragment.updateRingVisibility();
                    fragment.rebuildPager();
                    fragment.getAppModel().getConnectionManager().refreshActiveParameters();
                } else {
                    // Last entry creates a new preset: ask for its name
                    EditText nameInput = new EditText(fragment.getHostContext());
                    nameInput.setHint("Preset name");
                    nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    nameInput.setSingleLine(true);

                    AlertDialog.Builder log = new AlertDialog.Builder(fragment.getHostContext(), 0)
                        .setTitle("New preset")
                        .setView(nameInput);
                    log.setNegativeButton("Cancel", null);
                    // Both buttons get null listeners here; DialogShowListener receives the
                    // dialog, fragment and input once the dialog is shown.
                    log.setPositiveButton("Create", null);
                    AlertDialog dialog = log.create();

                    dialog.setOnShowListener(new DialogShowListener(dialog, fragment, nameInput));
                    dialog.show();
                }
                return;
            }
            case 1: {
                final DriveFragment fragment = (DriveFragment) payload;
                final String presetId = (String) target;
                final BurnInRecorder app5 = fragment.getAppModel().getVideoRecorder();
                // Calling getClass on a null value throws a NullPointerException, so these calls
                // fail before any task is queued.
                app5.getClass();
                presetId.getClass();
                // The preset id is handed to a task with code 17, run on the recorder's main
                // thread.
                app5.runOnMainThread(new DispatchTask5(app5, 17, presetId));
                return;
            }
            case 2: {
                // In this branch target is the fragment and payload the formula definition, the
                // reverse of most other branches.
                final FormulaEditorFragment fragment = (FormulaEditorFragment) target;
                String formulaId = ((CalculatedParamDef) payload).id;

                SettingsStore repo = fragment.repo;
                // Throws an uninitialized-property error if repo was never assigned.
                if (repo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }

                SettingsStore repo200 = repo;
                String formulaId200 = formulaId;

                repo200.removeFormula(formulaId200);

                ConnectionManager app = fragment.getConnectionManager();
                app.refreshUnits();

                // The form is cleared only when the deleted formula is the one being edited; the
                // list is refreshed either way.
                if (Intrinsics.areEqual(fragment.editingId, formulaId)) fragment.resetForm();
                fragment.refreshFormulaList();
                return;
            }
            case 6: {
                ArrayList sortedEvents = (ArrayList) target;
                PullReviewFragment fragment = (PullReviewFragment) payload;

                // which must be a valid index into the sorted event list.
                Object selected = sortedEvents.get(which);
                fragment.jumpToEvent((ReviewEvent) selected);
                return;
            }
            case 3: {
                final GaugeLayoutEditor editor = (GaugeLayoutEditor) target;
                final ValueSupplier shownPresetId = (ValueSupplier) payload;

                // The unsaved flag is cleared before the pages are reloaded and the grid and bar
                // rebuilt; the supplier is called last and its value is not used.
                editor.hasUnsavedChanges = false;
                editor.reloadPages();
                editor.rebuildGrid();
                editor.rebuildPagesBar();
                shownPresetId.get();
                return;
            }
            case 4: {
                final ArrayList presets2 = (ArrayList) target;
                GaugeLayoutEditor editor2 = (GaugeLayoutEditor) payload;

                // Preset entries come first, then three extra entries. Example with 3 presets: 0
                // to 2 pick a preset, 3 runs action 5 after confirming discard, 4 opens the name
                // dialog with false, and 5 or more runs action 6 after confirming.
                if (which < presets2.size()) {
                    DrivePreset p = (DrivePreset) presets2.get(which);
                    // Picking the preset that is already active does nothing.
                    if (!Intrinsics.areEqual(p.id, editor2.currentPreset.id)) {
                        final CaptureTask presetAction4 = new CaptureTask(editor2, presets2, which, 2);
                        GaugeLayoutEditor.confirmDiscard(editor2, presetAction4);
                    }
                } else {
                    if (which == presets2.size()) {
                        final LayoutPresetAction presetAction5 = new LayoutPresetAction(editor2, 5);
                        GaugeLayoutEditor.confirmDiscard(editor2, presetAction5);
                    } else {
                        if (which == presets2.size() + 1) {
                            editor2.showPresetNameDialog(false);
                        } else {
                            final LayoutPresetAction presetAction6 = new LayoutPresetAction(editor2, 6);
                            GaugeLayoutEditor.confirmDiscard(editor2, presetAction6);
                        }
                    }
                }
                return;
            }
            case 5: {
                final PerfFragment fragment3 = (PerfFragment) target;
                final ChannelDescriptor ch9 = (ChannelDescriptor) this.payload;

                // Button index 1 means zero mode; any other index means non-zero mode.
                final boolean wantZeto = (which == 1);

                final PrefsStore slipRepo = fragment3.slipRepo;
                if (slipRepo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("slipRepo");
                    throw null;
                }
                // Works on a mutable copy of the saved entries. If an entry with the same channel
                // key and zero mode already exists, nothing is added, so duplicates are not
                // stored.
                final ArrayList saved = CollectionUtils2.toMutableList(slipRepo.loadSlipEntries());
                boolean alreadyExists = false;
                if (!saved.isEmpty()) {
                    final Iterator it2 = saved.iterator();
                    while (it2.hasNext()) {
                        SlipEntry e = (SlipEntry) it2.next();
                        if (Intrinsics.areEqual(e.channelKey, ch9.key) && e.zeroMode == wantZeto) {
                            alreadyExists = true;
                            break;
                        }
                    }
                }
                if (alreadyExists) return;
                // The new entry gets null as its first argument and 1 as its last. slipRepo is
                // read and checked again before saving, then the slip params are rebuilt and the
                // connection refreshes.
                saved.add(new SlipEntry(null, ch9.key, ch9.label, ch9.detail, wantZeto, 1));
                final PrefsStore slipRepo2 = fragment3.slipRepo;
                if (slipRepo2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("slipRepo");
                    throw null;
                }
                slipRepo2.saveSlipEntries(saved);
                fragment3.rebuildSlipParams();
                ConnectionManager app3 = fragment3.connectionManager;
                if (app3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("connectionManager");
                    throw null;
                }
                app3.refreshActiveParameters();
                return;
            }
            case 7: {
                final PresetSaver presetPage = (PresetSaver) target;
                final String name2 = (String) payload;

                LoggingConfigStore configStore = presetPage.getConfigStore();
                configStore.getClass();
                name2.getClass();
                // The shared lock covers the read, the removal and the selection check together
                // for every holder of LoggingConfigStore.lock.
                synchronized (LoggingConfigStore.lock) {
                    final String json = configStore.prefs.getString("logging_presets_json", null);
                    // With no stored JSON there is nothing to delete. JSON that fails to parse
                    // breaks out of the switch and leaves the prefs unchanged.
                    if (json != null) {
                        JSONObject root;
                        try {
                            root = new JSONObject(json);
                        } catch (Exception e) {
                            break;
                        }
                        root.remove(name2);
                        final SharedPreferences.Editor ed = configStore.prefs.edit();
                        ed.getClass();
                        ed.putString("logging_presets_json", root.toString());
                        ed.apply();
                        // A blank selection counts as none. If the deleted preset was the selected
                        // one, the selection key is removed as well.
                        final String sel = configStore.prefs.getString("logging_selected_preset", null);
                        final String resolved = sel != null && !StringUtils.isBlank(sel) ? sel : null;
                        if (Intrinsics.areEqual(resolved, name2)) {
                            final SharedPreferences.Editor ed2 = configStore.prefs.edit();
                            ed2.getClass();
                            ed2.remove("logging_selected_preset");
                            ed2.apply();
                        }
                    }
                }
                return;
            }
            default: {
                final EditText input = (EditText) target;
                final CarProfilesFragment carProfiles = (CarProfilesFragment) payload;

                // The trimmed name may be empty. The new id is "manual_" followed by the current
                // time in milliseconds.
                String n2 = StringUtils.trim(input.getText().toString()).toString();
                final String inputName = n2.length() == 0 ? "" : n2;
                final String id = "manual_" + System.currentTimeMillis();
                // Saves the current profile before the new one is created with the current
                // connection selection and made active. The active profile is then saved, the
                // action logged, the list refreshed and a message shown.
                carProfiles.saveActiveProfile();
                carProfiles.getAppContainer().profileStore.saveProfile(id, inputName, carProfiles.getAppContainer().settings.getConnectionSelection());
                carProfiles.getAppContainer().profileStore.setActiveProfile(id);
                carProfiles.getAppContainer().saveActiveProfile();
                FileLogger.log(LogCategory.UI, "setup profile create " + id);
                carProfiles.refreshProfiles();
                carProfiles.showMessage("Created " + inputName);
                return;
            }
        }
    }
}
