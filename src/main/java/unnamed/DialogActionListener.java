/*
 * Handles clicks for many different dialogs with one DialogInterface.OnClickListener that branches
 * on an integer kind. Each of the twelve numbered cases, and the default branch, casts the three
 * untyped slots (primary, secondary, tertiary) to the types it expects and uses the clicked index
 * `which` as needed. The four-argument constructor sets kind and all slots directly. The two
 * shorter constructors fix kind to 7 (saving a preset) and 9 (applying earlier vehicle limits),
 * and case 8 builds the kind-9 listener for its own confirmation dialog. The branches write
 * choices to SharedPreferences or a JSON file, refresh fragments, or start connections, and any
 * exception they raise leaves onClick unchanged through sneakyThrow.
 */
package unnamed;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 11 have their own case and any other value falls
     * to the USB serial-port branch.
     */
    public final int kind;
    /**
     * The meaning and type of each slot depend on kind; a slot holding the wrong type makes the
     * cast in that case throw ClassCastException.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public DialogActionListener(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Kind 7: the parameter order differs from the slot order, because the preset name goes to
     * tertiary and the list to secondary, matching the savePreset(list, name) call in case 7.
     */
    public DialogActionListener(PresetSaver presetSaver, String tertiary, List secondary) {
        this.kind = 7;
        this.primary = presetSaver;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    /**
     * Kind 9: primary is the fragment, secondary is the legacy VIN whose limits are applied, and
     * tertiary is the vehicle key captured when case 8 opened its dialog.
     */
    public DialogActionListener(String tertiary, VehicleSetupFragment fragment, String secondary) {
        this.kind = 9;
        this.tertiary = tertiary;
        primary = fragment;
        this.secondary = secondary;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Wraps every branch so that checked exceptions from JSON parsing and file output can
        // leave onClick, which declares none.
        try {
            switch (this.kind) {
                case 0:
                    EditText field = (EditText) this.primary;
                    RecordingActionHandler handler = (RecordingActionHandler) this.secondary;
                    String fallback = (String) this.tertiary;
                    // A trimmed entry that is blank keeps the fallback name from tertiary; any
                    // other text replaces it before the handler receives the name.
                    String nameEntered = StringUtils.trim(field.getText().toString()).toString();
                    if (!StringUtils.isBlank(nameEntered)) {
                        fallback = nameEntered;
                    }
                    handler.invoke(fallback);
                    return;
                case 1:
                    List<String> parameterNames = (List<String>) this.primary;
                    TuningAnalysis pullData = (TuningAnalysis) this.secondary;
                    PullReviewFragment pullReviewFragment = (PullReviewFragment) this.tertiary;
                    // which is the tapped row, so parameterNames must list the parameters in the
                    // same order as the dialog's items.
                    String parameter = parameterNames.get(which);
                    ColumnStats stats = (ColumnStats) CollectionUtils.getValue(pullData.columnStats, parameter);
                    String unit = (String) pullData.columnUnits.get(parameter);
                    // A missing unit becomes empty and then, like any blank unit, the text "not
                    // specified" in the summary.
                    if (unit == null) {
                        unit = "";
                    }
                    Context requireContext = pullReviewFragment.requireContext();
                    int validCount = stats.validCount;
                    int missingCount = stats.missingCount;
                    if (StringUtils.isBlank(unit)) {
                        unit = "not specified";
                    }
                    String first = PullReviewFragment.formatOrUnavailable(stats.firstValid);
                    String last = PullReviewFragment.formatOrUnavailable(stats.lastValid);
                    String gap = PullReviewFragment.formatOrUnavailable(stats.longestGap);
                    // For 120 valid and 3 missing cells in kPa, the summary begins "120 valid
                    // values; 3 missing cells. Unit: kPa. First valid: " followed by the formatted
                    // first value and " s; last valid: ".
                    StringBuilder sb = new StringBuilder();
                    sb.append(validCount);
                    sb.append(" valid values; ");
                    sb.append(missingCount);
                    sb.append(" missing cells. Unit: ");
                    sb.append((Object) unit);
                    PaintFactory.appendParts(sb, ". First valid: ", first, " s; last valid: ", last);
                    String summary = PaintFactory.appendPartsToString(sb, " s. Longest interval between valid values: ", gap, " s.");
                    // Shows a dialog titled with the parameter name and five fixed sections; only
                    // the coverage summary, sampling rate, row and point counts and source
                    // description vary.
                    CollectionUtils.showInfoDialog(requireContext, parameter, ListUtils.asList(new ReportSection("Recorded coverage", summary), new ReportSection("Threshold overlays", "Raw plots keep the recorded units. AFR comparisons apply within detected WOT intervals and use the configured gasoline-equivalent threshold; below it is not proof of a safe tune or a match to commanded AFR. Relative-pressure lines convert to the lane units. Absolute, sea-level corrected or unspecified pressure units omit target/cut overlays because a fixed line cannot establish the reference pressure."), new ReportSection("Sampling", CompatUtil.concatThree("Recorded value rate: ", PullReviewFragment.formatOrUnavailable(stats.sampleRate), " per second. CSV rows can hold repeated ECU samples; this does not establish the channel's actual polling cadence or freshness.")), new ReportSection("Display resolution", pullData.sampleCount + " original rows; " + pullData.fullSeries.size + " shared plot points. Reduced plots preserve each channel's bucket extrema and break at missing values or large time gaps. They can still omit smaller events within a bucket. Original CSV and headline statistics retain source resolution. A-to-B range statistics describe displayed plot samples."), new ReportSection("Source", EcuLink.describeRecording(pullData.pullMetadata))));
                    return;
                case 2:
                    EditText textField = (EditText) this.primary;
                    PullReviewFragment pullReviewFragment2 = (PullReviewFragment) this.secondary;
                    TuningAnalysis pullData2 = (TuningAnalysis) this.tertiary;
                    Locale locale = Locale.US;
                    // The name is trimmed and upper-cased with Locale.US, so the stored name does
                    // not depend on the device's language rules.
                    String name = StringUtils.trim(textField.getText().toString()).toString().toUpperCase(locale);
                    // A blank name returns at once, with nothing saved and the views row not
                    // rebuilt.
                    if ((StringUtils.isBlank(name) ? null : name) != null) {
                        // Saving needs loaded pull data; without it nothing is written, but the
                        // views row is still rebuilt below.
                        if (pullReviewFragment2.pullData != null) {
                            ArrayList<QueryOptions> filtered = new ArrayList<>();
                            // Drops any stored view whose name matches ignoring case, so saving
                            // under an existing name replaces that view instead of adding a
                            // duplicate.
                            for (Object savedView : pullReviewFragment2.loadCustomViews()) {
                                if (!((QueryOptions) savedView).name.equalsIgnoreCase(name)) {
                                    filtered.add((QueryOptions) savedView);
                                }
                            }
                            ArrayList selected = new ArrayList();
                            // Maps each overlay channel name to its ChannelType; names without an
                            // entry in channelKinds are left out of the type set.
                            Iterator channelIterator = pullReviewFragment2.overlayChannels.iterator();
                            while (channelIterator.hasNext()) {
                                ChannelType param = (ChannelType) pullReviewFragment2.channelKinds.get((String) channelIterator.next());
                                if (param != null) {
                                    selected.add(param);
                                }
                            }
                            Set chs = CollectionUtils2.toSet(selected);
                            JSONArray arr = new JSONArray();
                            Iterator optionIterator = filtered.iterator();
                            while (optionIterator.hasNext()) {
                                QueryOptions option = (QueryOptions) optionIterator.next();
                                arr.put(PullReviewFragment.customViewJson(option.name, option.filters, option.tags));
                            }
                            // The new view is appended after the kept views and stores both the
                            // overlay channel names and the resolved channel types.
                            arr.put(PullReviewFragment.customViewJson(name, CollectionUtils2.toSet(pullReviewFragment2.overlayChannels), chs));
                            String viewsJson = arr.toString();
                            // Mode 0 is Context.MODE_PRIVATE. The whole list is rewritten under
                            // custom_param_views, and apply commits to disk asynchronously.
                            SharedPreferences prefs = pullReviewFragment2.requireContext().getSharedPreferences("pulls_ui", 0);
                            SharedPreferences.Editor viewsEditor = prefs.edit();
                            viewsEditor.putString("custom_param_views", viewsJson);
                            viewsEditor.apply();
                        }
                        pullReviewFragment2.buildViewsRow(pullData2);
                        return;
                    }
                    return;
                case 3:
                    PullReviewFragment pullReviewFragment3 = (PullReviewFragment) this.primary;
                    QueryOptions filter = (QueryOptions) this.secondary;
                    TuningAnalysis pullData3 = (TuningAnalysis) this.tertiary;
                    String name2 = filter.name;
                    JSONArray remainingArray = new JSONArray();
                    ArrayList<QueryOptions> filtered2 = new ArrayList<>();
                    Iterator viewIterator = pullReviewFragment3.loadCustomViews().iterator();
                    while (viewIterator.hasNext()) {
                        QueryOptions option2 = (QueryOptions) viewIterator.next();
                        // Deletion matches names exactly, with case sensitivity, while case 2
                        // replaces views by a case-insensitive match.
                        if (!option2.name.equals(name2)) {
                            filtered2.add(option2);
                        }
                    }
                    Iterator keptIterator = filtered2.iterator();
                    while (keptIterator.hasNext()) {
                        QueryOptions option3 = (QueryOptions) keptIterator.next();
                        remainingArray.put(PullReviewFragment.customViewJson(option3.name, option3.filters, option3.tags));
                    }
                    // The remaining views are written back as a whole array, replacing the stored
                    // custom_param_views, and the row is rebuilt from pullData3.
                    String remainingJson = remainingArray.toString();
                    SharedPreferences remainingPrefs = pullReviewFragment3.requireContext().getSharedPreferences("pulls_ui", 0);
                    SharedPreferences.Editor remainingEditor = remainingPrefs.edit();
                    remainingEditor.putString("custom_param_views", remainingJson);
                    remainingEditor.apply();
                    pullReviewFragment3.buildViewsRow(pullData3);
                    return;
                case 4:
                    PullsListFragment pullsListFragment = (PullsListFragment) this.primary;
                    ArrayList<String> sources = (ArrayList) this.secondary;
                    TextView sourceFilterText = (TextView) this.tertiary;
                    // Row 0 maps to index -1 in RecordingMode.ALL, and row n maps to ALL[n - 1].
                    pullsListFragment.sourceFilter = (RecordingMode) CollectionUtils2.getOrNull(which - 1, RecordingMode.ALL);
                    // Only the last row of sources sets the unspecified-source flag; with four
                    // rows, which 3 sets it and rows 0 to 2 clear it.
                    pullsListFragment.unspecifiedSourceOnly = which == sources.size() - 1;
                    Resources resources = sourceFilterText.getResources();
                    String sourceName = sources.get(which);
                    Locale upperLocale = Locale.US;
                    // The label shows the tapped row's text upper-cased with Locale.US, using the
                    // same sources list that which indexes.
                    sourceFilterText.setText(resources.getString(R.string.lint_ui_source_1_s_2fa2df, new Object[]{sourceName.toUpperCase(upperLocale)}));
                    pullsListFragment.applyFilters();
                    return;
                case 5:
                    GoProClipRef current = (GoProClipRef) this.primary;
                    long offsetMs = current.userTrimOffsetMs;
                    FileTarget target = (FileTarget) this.secondary;
                    RunDetailFragment logScreen2 = (RunDetailFragment) this.tertiary;
                    long offsetMs2 = 0;
                    // Row 0 moves the trim 100 ms earlier, row 1 moves it 100 ms later, and any
                    // other row resets it to 0; an offset of 250 becomes 150, 350 or 0.
                    if (which != 0) {
                        if (which == 1) {
                            offsetMs2 = offsetMs + 100;
                        }
                    } else {
                        offsetMs2 = offsetMs - 100;
                    }
                    String sessionId = current.sessionId;
                    long shutterCmdSent = current.shutterCmdSentEpochMs;
                    long shutterAck = current.shutterAckEpochMs;
                    long shutterStart = current.shutterStartEpochMs;
                    long shutterUncertainty = current.shutterStartUncertaintyMs;
                    Long stopEpoch = current.stopEpochMs;
                    Long launchEpoch = current.launchEpochMs;
                    List<HighlightEntry> hilights = current.hilights;
                    // 65535 has bits 256, 512, 1024, 2048 and 16384 set, so each of these tests is
                    // true and keeps current's value.
                    boolean resolved = (65535 & 256) != 0 ? current.resolved : true;
                    String cameraFolder = (65535 & 512) != 0 ? current.cameraFolder : null;
                    String cameraFile = (65535 & 1024) != 0 ? current.cameraFile : null;
                    Long sizeBytes = (65535 & 2048) != 0 ? current.sizeBytes : null;
                    String runId = current.runId;
                    String csvFileName = current.csvFileName;
                    String downloadedName = (65535 & 16384) != 0 ? current.downloadedDisplayName : null;
                    String renderedName = current.renderedDisplayName;
                    // 65535 & 65536 is 0, so the trim offset always comes from offsetMs2; updated
                    // is a copy of current in which only userTrimOffsetMs changes.
                    long trimOffset = (65535 & 65536) != 0 ? current.userTrimOffsetMs : offsetMs2;
                    GoProClipRef updated = new GoProClipRef(sessionId, shutterCmdSent, shutterAck, shutterStart, shutterUncertainty, stopEpoch, launchEpoch, hilights, resolved, cameraFolder, cameraFile, sizeBytes, runId, csvFileName, downloadedName, renderedName, trimOffset);
                    File target2 = (File) target.directory;
                    // The result of mkdirs is not checked; if the directory still does not exist,
                    // the FileOutputStream constructor throws and the error leaves onClick.
                    target2.mkdirs();
                    // The file is named from the session id plus ".gopro.json", and
                    // FileOutputStream truncates any existing file of that name.
                    File outputFile = new File(target2, updated.sessionId + ".gopro.json");
                    String jsonString = updated.toJson().toString();
                    Charset defaultCharset = Charsets.UTF_8;
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    // When the write fails, the stream is closed with the failure kept as the
                    // primary error, and the failure is then rethrown. After a successful write,
                    // the close on the next statement runs.
                    try {
                        fos.write(jsonString.getBytes(defaultCharset));
                    } catch (Throwable writeError) {
                        try {
                            throw writeError;
                        } finally {
                            AppUtils2.closeWithSuppressed(fos, writeError);
                        }
                    }
                    fos.close();
                    // The toast shows offsetMs2, the value just saved. The message says a
                    // re-render is needed before the clip reflects the change.
                    Toast.makeText(logScreen2.requireContext(), "Trim: " + offsetMs2 + " ms — re-render to apply", Toast.LENGTH_SHORT).show();
                    return;
                case 6:
                    List<String> presetNames = (List<String>) this.primary;
                    Map<String, List<ParamEntry>> builtIns = (Map) this.secondary;
                    PresetSaver presetSaver = (PresetSaver) this.tertiary;
                    String selectedName = presetNames.get(which);
                    // Built-in presets take priority; only names missing from builtIns are looked
                    // up in the stored logging_presets_json object.
                    List<ParamEntry> builtIn = (List) builtIns.get(selectedName);
                    if (builtIn == null) {
                        LoggingConfigStore store = presetSaver.getLoggingStore();
                        List<ParamEntry> decoded = null;
                        String json = store.prefs.getString("logging_presets_json", null);
                        if (json != null) {
                            JSONObject root;
                            // Unparseable stored JSON counts as "no stored presets", so a name
                            // that is not built in then leads to an early return with nothing
                            // saved.
                            try {
                                root = new JSONObject(json);
                            } catch (Exception e) {
                                root = null;
                            }
                            if (root != null) {
                                JSONArray presetArray = root.optJSONArray(selectedName);
                                if (presetArray != null) {
                                    // Every element must be an object with parameterId, and
                                    // displayName and unit default to empty. A missing parameterId
                                    // makes getString throw, and that error leaves onClick.
                                    IntRange indices = RangesKt.until(0, presetArray.length());
                                    ArrayList entries = new ArrayList(CollectionUtils.collectionSizeOrDefault(indices, 10));
                                    IntIterator indexIterator = indices.iterator();
                                    while (indexIterator.hasNext()) {
                                        JSONObject entryJson = presetArray.getJSONObject(indexIterator.nextInt());
                                        String parameterId = (String) Objects.requireNonNull(entryJson.getString("parameterId"));
                                        String displayName = (String) Objects.requireNonNull(entryJson.optString("displayName", ""));
                                        String unit2 = (String) Objects.requireNonNull(entryJson.optString("unit", ""));
                                        entries.add(new ParamEntry(parameterId, displayName, unit2));
                                    }
                                    decoded = entries;
                                }
                            }
                        }
                        builtIn = decoded;
                        // If neither the built-ins nor the stored presets contain the name, the
                        // click does nothing.
                        if (builtIn == null) {
                            return;
                        }
                    }
                    List<ParamEntry> copy = (List) builtIn;
                    LoggingConfigStore store2 = presetSaver.getLoggingStore();
                    // Writes the chosen entries in the same three-key shape as stored presets.
                    // They become the active parameter list, saved together with the selected
                    // preset name.
                    JSONArray paramsArray = new JSONArray();
                    for (ParamEntry p : copy) {
                        JSONObject paramJson = new JSONObject();
                        paramJson.put("parameterId", p.parameterId);
                        paramJson.put("displayName", p.displayName);
                        paramJson.put("unit", p.unit);
                        paramsArray.put(paramJson);
                    }
                    SharedPreferences.Editor presetEditor = store2.prefs.edit();
                    presetEditor.putString("logging_selected_preset", selectedName);
                    presetEditor.putString("logging_params_json", paramsArray.toString());
                    presetEditor.apply();
                    // The preset display is refreshed only after the editor has been applied, so
                    // it sees the newly selected preset.
                    presetSaver.refreshPresets();
                    return;
                case 7:
                    PresetSaver saver = (PresetSaver) this.primary;
                    // Delegates entirely to savePreset, with the list and name given by the kind-7
                    // constructor.
                    saver.savePreset((List) this.secondary, (String) this.tertiary);
                    return;
                case 8:
                    List<String> vins = (List<String>) this.primary;
                    VehicleSetupFragment setupFragment = (VehicleSetupFragment) this.secondary;
                    String currentVehicleKey = (String) this.tertiary;
                    String selectedVin = vins.get(which);
                    // Resolves the stored limits for the VIN at the tapped row; vins must follow
                    // the dialog's item order.
                    RomThresholdProfile limits = setupFragment.getProfileStore().resolveSettings(selectedVin);
                    List accepted = new ArrayList();
                    Iterator descriptorIterator = ThresholdKey.ALL.iterator();
                    while (descriptorIterator.hasNext()) {
                        ThresholdKey descriptor = (ThresholdKey) descriptorIterator.next();
                        ThresholdValue value = descriptor.read(limits);
                        // Only values whose provenance is USER are listed, and values from any
                        // other source are dropped before a line is built.
                        if (value.provenance != ThresholdSource.USER) {
                            value = null;
                        }
                        // A space is inserted between a lowercase letter and the following
                        // capital, and a null value reads "not applicable"; for example, boostCut
                        // with value 210 becomes "boost Cut: 210".
                        String line = value == null ? null : descriptor.key.replaceAll("([a-z])([A-Z])", "$1 $2") + ": " + (value.value == null ? "not applicable" : value.value);
                        if (line != null) {
                            accepted.add(line);
                        }
                    }
                    List lines = new ArrayList(accepted);
                    EngineType platform = setupFragment.getProfileStore().readPlatform(selectedVin);
                    if (platform != null) {
                        // The platform line is added after all limit lines and only when a
                        // platform is stored for the VIN.
                        lines.add("Platform: " + platform.name());
                    }
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(setupFragment.requireContext(), 0).setTitle(selectedVin);
                    // Joins the lines with newlines below a fixed warning, because the selected
                    // limits carry no VIN of their own.
                    dialogBuilder.setMessage("No VIN was saved with these limits. Use them only if they belong to this car and tune. Existing edits and resets for this car are kept; differences remain listed for review.\n\n" + CollectionUtils2.joinToString(lines, "\n", null, null, null, 62));
                    // The confirm button gets a kind-9 listener that captures the current vehicle
                    // key now, so kind 9 can detect a vehicle switch made while the dialog was
                    // open.
                    dialogBuilder.setPositiveButton("Use for this vehicle", new DialogActionListener(currentVehicleKey, setupFragment, selectedVin));
                    dialogBuilder.setNegativeButton("Keep separate", null);
                    dialogBuilder.show();
                    return;
                case 9:
                    String contextKey = (String) this.tertiary;
                    VehicleSetupFragment vehicleFragment = (VehicleSetupFragment) this.primary;
                    String sourceVin = (String) this.secondary;
                    String activeVehicleKey = vehicleFragment.getVehicleKey();
                    // Limits are applied only if the vehicle is still the one keyed when the
                    // confirmation was built; otherwise the user is told nothing changed.
                    if (!contextKey.equals(activeVehicleKey)) {
                        vehicleFragment.showMessage("Vehicle changed. Earlier limits were not applied.");
                        return;
                    }
                    RomProfileStore profileStore = vehicleFragment.getProfileStore();
                    // Any failed check leaves the block and reports that nothing was applied.
                    notApplied:
                    {
                        // The ownership checks and the writes all run while holding
                        // RomProfileStore.LOCK.
                        synchronized (RomProfileStore.LOCK) {
                            // The source VIN must still be listed as unassigned for this vehicle
                            // key.
                            if (!profileStore.readStringList("unassigned_legacy_" + contextKey).contains(sourceVin)) {
                                break notApplied;
                            }
                            LegacyAssignment identity = profileStore.getIdentity(contextKey);
                            if (identity == null) {
                                break notApplied;
                            }
                            TrackDescriptor vehicleIdentity = new TrackDescriptor(identity.calibrationId, identity.romId, identity.vin);
                            // The stored identity must reproduce contextKey as its label and carry
                            // a VIN that normalizeVin accepts.
                            if (!vehicleIdentity.getLabel().equals(contextKey) || FlowUtils.normalizeVin(identity.vin) == null) {
                                break notApplied;
                            }
                            LegacyAssignment legacyIdentity = profileStore.getLegacyIdentity(sourceVin);
                            // The legacy entry must have no VIN that normalizeVin accepts, must
                            // match the current identity, and must have stored data.
                            if (FlowUtils.normalizeVin(legacyIdentity == null ? null : legacyIdentity.vin) != null || !RomProfileStore.matchesIdentity(legacyIdentity, vehicleIdentity) || !profileStore.hasData(sourceVin)) {
                                break notApplied;
                            }
                            SharedPreferences.Editor assignmentEditor = profileStore.prefs.edit();
                            // Records that the legacy entry now belongs to the current identity,
                            // then migrates its data to this vehicle key.
                            assignmentEditor.putString("legacy_assignment_" + sourceVin, RomProfileStore.buildIdentityJson(identity.calibrationId, identity.romId, identity.vin).toString());
                            assignmentEditor.apply();
                            profileStore.migrateVehicle(contextKey, sourceVin);
                            // Reads the unassigned list again after migration and removes only
                            // sourceVin; all other entries are stored back unchanged.
                            Iterable unassigned = profileStore.readStringList("unassigned_legacy_" + contextKey);
                            ArrayList<String> stillUnassigned = new ArrayList<>();
                            Iterator unassignedIterator = unassigned.iterator();
                            while (unassignedIterator.hasNext()) {
                                String item = (String) unassignedIterator.next();
                                if (!Intrinsics.areEqual(item, sourceVin)) {
                                    stillUnassigned.add(item);
                                }
                            }
                            profileStore.storeUnassigned(contextKey, stillUnassigned);
                        }
                        // The refresh calls run after the lock is released and only on the success
                        // path.
                        vehicleFragment.refreshAll();
                        Application applicationFromFragment = vehicleFragment.requireActivity().getApplication();
                        ((EcuPulseApp) applicationFromFragment).getRuleEngine().refresh();
                        List<String> remaining = vehicleFragment.getProfileStore().getConflicts(contextKey);
                        // Lists any conflicts still left after migration, so the user knows which
                        // existing entries were kept and must be set or reset.
                        String resultMessage = remaining.isEmpty() ? "Earlier limits applied. Reopen this page to refresh profile details." : CompatUtil.concatThree("Existing entries kept: ", CollectionUtils2.joinToString(remaining, null, null, null, null, 63), ". Review and set or reset them.");
                        vehicleFragment.showMessage(resultMessage);
                        return;
                    }
                    vehicleFragment.showMessage("Earlier limits were not applied. Reopen this page to check their ownership.");
                    return;
                case 10:
                    WatchDisplaySettingsStore gaugeMode = (WatchDisplaySettingsStore) this.primary;
                    List modes = (List) this.secondary;
                    WatchSyncFragment watchFragment = (WatchSyncFragment) this.tertiary;
                    // which indexes modes, so modes must follow the dialog's item order.
                    WatchGauge chosen = (WatchGauge) modes.get(which);
                    SharedPreferences.Editor gaugeEditor = gaugeMode.prefs.edit();
                    // The gauge is stored by enum constant name, so renaming a WatchGauge constant
                    // leaves earlier saved values unmatched.
                    gaugeEditor.putString("gauge_preference", chosen.name());
                    gaugeEditor.apply();
                    TextView textView = watchFragment.watchGaugeView;
                    // The label is updated only when the gauge view exists; the preference and the
                    // sync run either way.
                    if (textView != null) {
                        textView.setText(watchFragment.selectedGaugeLabel());
                    }
                    // The watch sync reads the new gauge preference again and sends it at once.
                    watchFragment.getEcuPulseApp().getSyncCoordinator().reschedule();
                    // Only this case closes the dialog explicitly.
                    dialog.dismiss();
                    return;
                case 11:
                    BaseFragment fragment2 = (BaseFragment) this.primary;
                    File snapshotDir = (File) this.secondary;
                    Context context2 = (Context) this.tertiary;
                    // Passes the tapped index, the snapshot folder and the context to
                    // AdapterConnectTask, started in a scope taken from the fragment's view
                    // lifecycle owner.
                    EcuPulseUtils.startCoroutineDeferred(CollectionUtils.lifecycleScope(fragment2.getViewLifecycleOwner()), null, null, new AdapterConnectTask(which, snapshotDir, context2, fragment2, null), 3);
                    return;
                default:
                    ArrayList<UsbSerialDeviceInfo> serialPorts = (ArrayList) this.primary;
                    UsbManager usbManager = (UsbManager) this.secondary;
                    WidebandAfrFragment widebandFragment = (WidebandAfrFragment) this.tertiary;
                    UsbSerialDeviceInfo selectedPort = serialPorts.get(which);
                    UsbDevice device = selectedPort.device;
                    // With USB permission already granted, the chosen port connects at once and
                    // nothing else happens.
                    if (usbManager.hasPermission(device)) {
                        widebandFragment.getViewModel().connect(device, selectedPort.portIndex);
                        return;
                    }
                    // Without permission, the chosen port is kept in scalingState and permission
                    // is requested; connect is not called on this path.
                    widebandFragment.scalingState = selectedPort;
                    // setPackage limits the permission-result broadcast to this app's own package.
                    Intent permissionIntent = new Intent("com.ecupulse.app.WIDEBAND_USB_PERMISSION").setPackage(widebandFragment.requireContext().getPackageName());
                    usbManager.requestPermission(device, PendingIntent.getBroadcast(widebandFragment.requireContext(), 41, permissionIntent, 167772160));
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; RuntimeExceptions and
            // Errors are rethrown as they are, like checked ones.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the dialog actions unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast checks nothing and the original Throwable is thrown
        // as is, without wrapping.
        throw (T) thrown;
    }
}
