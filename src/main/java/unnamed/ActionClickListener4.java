/*
 * Routes click events from many screens through one listener class. The constructor stores a kind
 * number and a target object. onClick switches on the kind, casts the target to the type that
 * branch expects and acts on it. Most branches make one call, such as dismissing a dialog,
 * replaying a click or invoking a supplier. The longer branches validate and save a
 * calculated-parameter formula, start a table read on the health screen, open a recorded pull for
 * review, and request the microphone permission or open app settings. No state is kept between
 * clicks beyond the two final fields.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.MainActivity;
import com.ecupulse.app.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value not matched by a case falls through to the default
     * branch.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. It must be an instance of the type that branch casts
     * to, or onClick throws ClassCastException on the click.
     */
    public final Object target;

    public ActionClickListener4(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        View v2 = v;
        switch (this.kind) {
            case 0:
                EmberSwitch handle = (EmberSwitch) this.target;
                // Replays the click on the switch view so that its own click handling runs.
                handle.performClick();
                return;
            case 1:
                ((DialogFragment) this.target).dismiss();
                return;
            case 2:
                ParameterEditorRow editorRow = (ParameterEditorRow) this.target;
                // Opens the parameter search dialog in the row fragment's child fragment manager
                // under the tag picker, handing it an ActionConsumer that wraps the row with kind
                // 1.
                new ParameterSearchDialog(null, new ActionConsumer(editorRow, 1), 3).show(editorRow.fragment.getChildFragmentManager(), "picker");
                return;
            case 3:
                ((ValueSupplier) this.target).get();
                return;
            case 4:
                ExpandableRow.toggle((ExpandableRow) this.target);
                return;
            case 5:
                ((Dialog) this.target).dismiss();
                return;
            case 6:
                // Saves the formula editor's contents as a calculated parameter definition. The
                // formula text must be non-blank and must parse, the name defaults to Formula when
                // blank, and the unit is stored trimmed and may be empty.
                FormulaEditorFragment row1 = (FormulaEditorFragment) this.target;
                EditText file = row1.formulaEdit;
                // Each editor field is a late-initialised view. When one is still null, the Kotlin
                // helper throws UninitializedPropertyAccessException, so the throw after it is
                // never reached.
                if (file != null) {
                    String removed = StringsKt.trim((CharSequence) file.getText().toString()).toString();
                    if (StringsKt.isBlank(removed)) {
                        Toast.makeText(row1.requireContext(), "Formula is empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    FormulaEvaluator fault = FormulaEvaluator.INSTANCE;
                    // A null parse result is treated as a syntax error, so nothing is saved and
                    // the form keeps what was typed.
                    if (FormulaEvaluator.parse(removed) == null) {
                        Toast.makeText(row1.requireContext(), "Fix the syntax error before saving", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    EditText file2 = row1.nameEdit;
                    if (file2 != null) {
                        String removed2 = StringsKt.trim((CharSequence) file2.getText().toString()).toString();
                        String str = removed2;
                        if (StringsKt.isBlank(removed2)) {
                            // Example: a name field holding three spaces trims to empty and is
                            // saved as Formula.
                            str = "Formula";
                        }
                        EditText file3 = row1.unitEdit;
                        if (file3 != null) {
                            String str2 = StringsKt.trim((CharSequence) file3.getText().toString()).toString();
                            String str3 = row1.editingId;
                            String str4 = str3;
                            // A null editingId means a new definition, which gets a freshly
                            // generated id.
                            if (str3 == null) {
                                if (row1.repo == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                                    throw null;
                                }
                                String uuid = UUID.randomUUID().toString();
                                uuid.getClass();
                                // Keeps the first 8 characters of a random UUID; for
                                // 3f2a9c1e-7b... the id becomes calc_3f2a9c1e.
                                str4 = "calc_".concat(StringsKt.take(uuid, 8));
                            }
                            // For an edit, the existing id is passed to removeFormula before the
                            // append below. If a definition with that id is still listed
                            // afterwards, the id check leaves the store unchanged.
                            if (row1.editingId != null) {
                                SettingsStore formulaEvaluator = row1.repo;
                                if (formulaEvaluator == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                                    throw null;
                                }
                                formulaEvaluator.removeFormula(str4);
                            }
                            SettingsStore session = row1.repo;
                            if (session != null) {
                                CalculatedParamDef calculatedParamDef = new CalculatedParamDef(str4, str, removed, str2);
                                List saved = session.getFormulas();
                                // Works on a copy of the stored list and writes it back with
                                // saveFormulas, so this code never modifies the list returned by
                                // getFormulas in place.
                                ArrayList updated = new ArrayList<>(saved);
                                // Only append when no definition with the same id is stored yet.
                                boolean exists = false;
                                int size = updated.size();
                                for (int idx = 0; idx < size; idx++) {
                                    if (((CalculatedParamDef) updated.get(idx)).id.equals(calculatedParamDef.id)) {
                                        exists = true;
                                        break;
                                    }
                                }
                                if (!exists) {
                                    updated.add(calculatedParamDef);
                                    session.saveFormulas(updated);
                                }
                                // Runs after the store step whether or not an entry was appended:
                                // units are refreshed on the connection manager, the form is
                                // cleared and the visible list is reloaded.
                                row1.getConnectionManager().refreshUnits();
                                Toast.makeText(row1.requireContext(), "Saved", Toast.LENGTH_SHORT).show();
                                row1.resetForm();
                                row1.refreshFormulaList();
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("repo");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("unitEdit");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("nameEdit");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("formulaEdit");
                throw null;
            case 7:
                // Calls the holder's get when it is set; a null holder makes the click do nothing.
                RecordingsListAction hostActivity = ((RunListFragment) this.target).viewModelHolder;
                if (hostActivity != null) {
                    hostActivity.get();
                    return;
                }
                return;
            case 8:
                // Starts a table read on the health screen, or sets the caption to explain why it
                // can't.
                HealthFragment dynamicReceiverNotExportedArgSpec = (HealthFragment) this.target;
                ConnectionManager next = dynamicReceiverNotExportedArgSpec.connection;
                // Without a connection manager the click does nothing.
                if (next != null) {
                    kotlinx.coroutines.Job chip = dynamicReceiverNotExportedArgSpec.readJob;
                    // Clicks are ignored while a previous read job exists and is still active.
                    if (chip == null || !chip.isActive()) {
                        TextView miuiHyperOsBtPopupTriggerSpec;
                        int textRes;
                        // In mock mode no read is attempted; the caption gets a resource string
                        // through the shared setTextRes call at the end.
                        if (next.useMock) {
                            miuiHyperOsBtPopupTriggerSpec = dynamicReceiverNotExportedArgSpec.flkcTableCaption;
                            if (miuiHyperOsBtPopupTriggerSpec == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("flkcTableCaption");
                                throw null;
                            }
                            textRes = R.string.lint_ui_demo_mode_table_read_needs_a_live_e377ca;
                        } else {
                            // A live read needs both the fragment's tableReadEnabled flag and a
                            // SessionLink transport; otherwise the caption gets a different
                            // resource string.
                            if (dynamicReceiverNotExportedArgSpec.tableReadEnabled && next.transport instanceof SessionLink) {
                                FlkcTableLayout helloV4TraversalPropertySpec = FlkcTableLayout.resolve(dynamicReceiverNotExportedArgSpec, next);
                                Map cells = helloV4TraversalPropertySpec.cells;
                                String obj = (String) CollectionsKt.firstOrNull(helloV4TraversalPropertySpec.rawAddresses);
                                // With no known cells and no raw address, only the caption changes
                                // and the button stays enabled.
                                if (cells.isEmpty() && obj == null) {
                                    TextView dynamicReceiverNotExportedReflectionCache2 = dynamicReceiverNotExportedArgSpec.flkcTableCaption;
                                    if (dynamicReceiverNotExportedReflectionCache2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("flkcTableCaption");
                                        throw null;
                                    }
                                    String str7 = next.romAlias;
                                    // Uses the variant built with romAlias when it is set,
                                    // otherwise the fixed message.
                                    dynamicReceiverNotExportedReflectionCache2.setText(str7 != null ? Hashing.concatMixed("TABLE LAYOUT UNKNOWN FOR THIS ROM (BORROWED SIBLING ", str7, ") \u2014 SCALAR FLKC ONLY") : "TABLE LAYOUT UNKNOWN FOR THIS ROM \u2014 SCALAR FLKC ONLY");
                                    return;
                                }
                                ActiveScreen str5 = next.transport;
                                // Re-reads the transport and returns if it is not a SessionLink,
                                // so the coroutine always receives a non-null link.
                                SessionLink str6 = str5 instanceof SessionLink ? (SessionLink) str5 : null;
                                if (str6 == null) {
                                    return;
                                }
                                TextView readFiltersResDynamicReceiverNotExportedReflection2 = dynamicReceiverNotExportedArgSpec.flkcReadButton;
                                if (readFiltersResDynamicReceiverNotExportedReflection2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("flkcReadButton");
                                    throw null;
                                }
                                // The button is disabled and dimmed to half opacity, and the
                                // caption shows a reading message, all before the coroutine
                                // starts.
                                readFiltersResDynamicReceiverNotExportedReflection2.setEnabled(false);
                                View mockLocationsPkgResDynamicReceiverNotExportedReflection = dynamicReceiverNotExportedArgSpec.flkcReadButton;
                                if (mockLocationsPkgResDynamicReceiverNotExportedReflection == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("flkcReadButton");
                                    throw null;
                                }
                                mockLocationsPkgResDynamicReceiverNotExportedReflection.setAlpha(0.5f);
                                TextView mockLocationsPkgResDynamicReceiverNotExportedVersion = dynamicReceiverNotExportedArgSpec.flkcTableCaption;
                                if (mockLocationsPkgResDynamicReceiverNotExportedVersion == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("flkcTableCaption");
                                    throw null;
                                }
                                mockLocationsPkgResDynamicReceiverNotExportedVersion.setText(mockLocationsPkgResDynamicReceiverNotExportedVersion.getResources().getString(R.string.lint_ui_reading_ee7413));
                                // The job is stored in readJob so that further clicks are ignored
                                // while it is active. It runs in the view lifecycle scope, so it
                                // is cancelled when the view is destroyed.
                                dynamicReceiverNotExportedArgSpec.readJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(dynamicReceiverNotExportedArgSpec.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UsbSessionCoroutine(cells, obj, dynamicReceiverNotExportedArgSpec, next, str6, helloV4TraversalPropertySpec, null));
                                return;
                            }
                            miuiHyperOsBtPopupTriggerSpec = dynamicReceiverNotExportedArgSpec.flkcTableCaption;
                            if (miuiHyperOsBtPopupTriggerSpec == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("flkcTableCaption");
                                throw null;
                            }
                            textRes = R.string.lint_ui_connect_via_ssm_to_read_the_table_05105e;
                        }
                        // Shared by the mock and no-session branches: sets whichever resource
                        // string was chosen above.
                        StringFormatter.setTextRes(miuiHyperOsBtPopupTriggerSpec, textRes);
                    }
                }
                return;
            case 9:
                MainActivity activity = (MainActivity) this.target;
                Application application = activity.getApplication();
                // getClass acts as a null check, and the cast requires the application object to
                // be an EcuPulseApp.
                application.getClass();
                RuleEngine ruleEngine = ((EcuPulseApp) application).getRuleEngine();
                // Triggers the rule engine held by the application object.
                ruleEngine.trigger();
                return;
            case 10:
                ((ParameterSearchDialog) this.target).dismiss();
                return;
            // Kinds 11 to 15 were the video player controls' clicks, part of a copy of the player
            // library's UI that is left out of the build.
            case 16:
                RecordingsListAction logHead = ((RunListFragment) this.target).viewModelHolder;
                if (logHead != null) {
                    logHead.get();
                }
                return;
            case 17:
                ((ValueSupplier) this.target).get();
                return;
            case 18:
                ((ValueSupplier) this.target).get();
                return;
            case 19:
                SnapshotDetailFragment v6 = (SnapshotDetailFragment) this.target;
                SimpleDateFormat simpleDateFormat = SnapshotDetailFragment.TIME_FORMAT;
                BaseBundle enabledCellRegex = v6.getArguments();
                // The recording path comes from the pull_path argument. A missing bundle, a
                // missing key, or a path that isn't an existing regular file shows a toast and
                // leaves the dialog open.
                String enabledCellRegex2 = enabledCellRegex != null ? enabledCellRegex.getString("pull_path") : null;
                if (enabledCellRegex2 == null || !new File(enabledCellRegex2).isFile()) {
                    Toast.makeText(v6.requireContext(), "Recording unavailable", Toast.LENGTH_SHORT).show();
                    return;
                }
                androidx.fragment.app.FragmentActivity focusArgSpec = v6.getActivity();
                // The host activity is read before dismiss and is used only when it is a
                // MainActivity.
                MainActivity activity2 = null;
                if (focusArgSpec instanceof MainActivity) {
                    activity2 = (MainActivity) focusArgSpec;
                }
                v6.dismiss();
                // The pending review path is set before either navigation call. When the host is
                // not a MainActivity, only SetupState records the PULLS tab.
                SetupState.pendingReviewPath = enabledCellRegex2;
                AppTab mockLocationsEnabledResIdDynamicReceiverNotExportedReflection = AppTab.PULLS;
                SetupState.navigate(mockLocationsEnabledResIdDynamicReceiverNotExportedReflection);
                if (activity2 != null) {
                    activity2.navigateTo(mockLocationsEnabledResIdDynamicReceiverNotExportedReflection);
                    return;
                }
                return;
            case 20:
                Toast.makeText(((SnapshotsFragment) this.target).requireContext(), "Opens in PULLS", Toast.LENGTH_SHORT).show();
                return;
            case 21:
                VoiceControlsFragment permissionPlannerId = (VoiceControlsFragment) this.target;
                // After a permanent denial the app's system details page is opened instead of the
                // permission prompt. Any exception from startActivity is swallowed, and the click
                // then does nothing.
                if (permissionPlannerId.permanentlyDenied) {
                    try {
                        permissionPlannerId.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", permissionPlannerId.requireContext().getPackageName(), null)));
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    // Otherwise asks for the microphone permission through the fragment's
                    // permission launcher.
                    permissionPlannerId.permissionLauncher.launch("android.permission.RECORD_AUDIO");
                    return;
                }
            default:
                // Every kind without its own case lands here, so its target must be a
                // WidebandAfrFragment.
                WidebandAfrFragment ptr = (WidebandAfrFragment) this.target;
                // With no stock sensor names yet, a coroutine is launched in the view lifecycle
                // scope instead of showing the picker. Otherwise the names are shown in a picker
                // titled by the wideband parameter string, with a RepoUpdateAction of kind 2 as
                // its action.
                if (ptr.stockSensorNames.isEmpty()) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ptr.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReadWriteBlock(ptr, null, 14));
                    return;
                } else {
                    ChannelRepository channelRepository = ChannelRepository.INSTANCE;
                    ParameterPicker.showPicker(ptr.requireContext(), R.string.settings_wideband_param, ptr.stockSensorNames, new RepoUpdateAction(ptr, 2));
                    return;
                }
        }
    }
}
