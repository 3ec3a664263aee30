/*
 * Dispatches one click handler for many screens: the constructor stores a kind number, a target
 * (usually the owning fragment, dialog or view) and a payload (the clicked item or related view),
 * and onClick switches on the kind to run that screen's action. Each branch casts target and
 * payload to the types it expects, so the pair passed in must match the kind or the cast throws
 * ClassCastException. Branches save rules, themes, presets and overlay choices to their stores or
 * SharedPreferences, open detail or editor fragments with string arguments in a Bundle, and drive
 * playback or list navigation. No state is shared between branches beyond the three final fields.
 */
package unnamed;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ecupulse.app.R;
import com.ecupulse.app.ui.shell.GarageHostFragment;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 18 have their own case, and any other value falls
     * to the parameter-removal confirmation.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * General form used for every kind; target and payload must be of the types the chosen kind
     * casts to.
     */
    public ActionClickListener3(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Shortcut for kind 1, where the payload is the editor row and the target is the rule editor
     * that owns it.
     */
    public ActionClickListener3(ParameterEditorRow parameterEditorRow, RuleEditorFragment ruleEditorFragment) {
        this.kind = 1;
        this.payload = parameterEditorRow;
        this.target = ruleEditorFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AlarmRule rule = (AlarmRule) this.payload;
                RuleEditorFragment fragment = (RuleEditorFragment) this.target;
                String ruleId = fragment.ruleId;
                RuleStore ruleStore = fragment.repo;
                // A null ruleId means the editor was opened for a new rule, so the rule is
                // appended rather than upserted.
                if (ruleId == null) {
                    if (ruleStore == null) {
                        // The repo field is set after construction; this throws if it was never
                        // assigned, and the following throw null is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    // Load, append and save run under the shared RuleStore lock, so another writer
                    // using the same lock cannot save a list in between and lose this addition.
                    synchronized (RuleStore.LOCK) {
                        List loadedRules = ruleStore.loadRules();
                        ArrayList updatedRules = new ArrayList<>(loadedRules);
                        String uuid = UUID.randomUUID().toString();
                        // The new rule is a copy carrying a fresh random UUID as its id; the other
                        // arguments come from the copy helper's contract.
                        updatedRules.add(AlarmRule.copy(rule, uuid, null, false, null, null, null, null, null, false, false, 0.0d, 4094));
                        ruleStore.saveRules(updatedRules);
                    }
                } else {
                    if (ruleStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    ruleStore.upsertRule(rule);
                }
                ((com.ecupulse.app.EcuPulseApp) fragment.requireActivity().getApplication()).getRuleEngine().refresh();
                fragment.getParentFragmentManager().setFragmentResult("alarm_editor_result", new Bundle());
                fragment.dismiss();
                return;
            }
            case 1: {
                ParameterEditorRow row = (ParameterEditorRow) this.payload;
                RuleEditorFragment fragment = (RuleEditorFragment) this.target;
                String selectedKey = row.selectedKey;
                if (selectedKey != null) {
                    // Looks up the condition saved for the key the row has chosen; no selection or
                    // no saved condition leaves the row as it is.
                    RuleCondition ruleCondition = (RuleCondition) fragment.nameLabels.get(selectedKey);
                    if (ruleCondition != null) {
                        // LESS_THAN maps to index 0; every other comparison maps to index 1.
                        row.stepDirection.setSelectedIndex(ruleCondition.comparison == ComparisonOp.LESS_THAN ? 0 : 1);
                        TextView textView = row.valueInput;
                        NumberFormat numberFormat = fragment.numberFormat;
                        String key = row.selectedKey;
                        // The stored threshold goes through the row's unit conversion for this key
                        // before formatting, so the text shows the value in the row's display
                        // unit.
                        textView.setText(numberFormat.format(row.convertUnit(ruleCondition.threshold, key)));
                        row.refreshReadout();
                    }
                }
                return;
            }
            case 2: {
                AlarmListFragment fragment = (AlarmListFragment) this.target;
                String id = ((AlarmRule) this.payload).id;
                RuleEditorFragment ruleEditorFragment = new RuleEditorFragment();
                Bundle bundle = new Bundle();
                // The editor reads "rule_id" from its arguments; that non-null id later sends its
                // save through the upsert path in case 0.
                bundle.putString("rule_id", id);
                ruleEditorFragment.setArguments(bundle);
                ruleEditorFragment.show(fragment.getParentFragmentManager(), "alarm_editor");
                return;
            }
            case 3: {
                AppearanceFragment fragment = (AppearanceFragment) this.target;
                GaugeTheme theme = (GaugeTheme) this.payload;
                SettingsStore settingsStore = fragment.repo;
                if (settingsStore == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                // apply() writes the preference in the background; the accent colour is also set
                // in the shared holder so views redraw with the new theme without reading
                // preferences again.
                SharedPreferences.Editor editor = settingsStore.prefs.edit();
                editor.putString("gauge_theme", theme.key);
                editor.apply();
                ThemeHolder.accentColor.set(theme.accentColor);
                fragment.refreshThemeSelection();
                return;
            }
            case 4:
                ((GarageHostFragment) this.target).selectTab((AppTab) this.payload);
                return;
            case 5: {
                ParameterSearchDialog dialog = (ParameterSearchDialog) this.target;
                PresetDraft draft = (PresetDraft) this.payload;
                FileLogger.log(LogCategory.UI, "ParamPicker picked " + draft.id + " (" + draft.label + ")");
                ItemSelectionListener itemSelectionListener = dialog.callback;
                // With no callback set, the pick is still logged and the dialog still closes.
                if (itemSelectionListener != null) {
                    itemSelectionListener.invoke(draft);
                }
                dialog.dismiss();
                return;
            }
            case 6: {
                PerfFragment fragment = (PerfFragment) this.target;
                String runId = ((RenderTarget) this.payload).id;
                RunDetailFragment runDetailFragment = new RunDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("run_id", runId);
                runDetailFragment.setArguments(bundle);
                // The detail fragment gets a navigator and two panel hosts that all point back at
                // this fragment before it is shown, so its later calls reach the list screen.
                runDetailFragment.navigator = new RunNavigator(fragment, 0);
                runDetailFragment.panelHost = new PanelHost(fragment, 0);
                runDetailFragment.secondaryPanelHost = new PanelHost(fragment, 1);
                fragment.showDetailFragment(runDetailFragment);
                FileLogger.log(LogCategory.UI, "open run detail ".concat(runId));
                return;
            }
            case 7: {
                PullReviewFragment fragment = (PullReviewFragment) this.target;
                QueryOptions options = (QueryOptions) this.payload;
                TuningAnalysis channelData = fragment.pullData;
                // With no pull data loaded, the click does nothing.
                if (channelData != null) {
                    ArrayList channels = channelData.channels;
                    ArrayList matched;
                    // When enabled, every channel key in the pull is selected with no filtering.
                    if (options.enabled) {
                        matched = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(channels, 10));
                        int size = channels.size();
                        for (int index = 0; index < size; index++) {
                            matched.add(((SegmentSummary) channels.get(index)).key);
                        }
                    } else {
                        // Builds the channel key list first, then keeps each key that passes the
                        // tag, filter or substring tests below, in the pull's channel order.
                        ArrayList keys = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(channels, 10));
                        int size = channels.size();
                        for (int index = 0; index < size; index++) {
                            keys.add(((SegmentSummary) channels.get(index)).key);
                        }
                        matched = new ArrayList<>();
                        int keyCount = keys.size();
                        for (int index = 0; index < keyCount; index++) {
                            Object key = keys.get(index);
                            String channelName = (String) key;
                            ChannelType liveParameter = (ChannelType) fragment.channelKinds.get(channelName);
                            // A key is kept at once if its channel kind is in the option tags or
                            // its name is in the filters; otherwise it must match one of the
                            // entries.
                            if ((liveParameter == null || !options.tags.contains(liveParameter)) && !options.filters.contains(channelName)) {
                                List entries = options.entries;
                                // With no entries configured, a key that failed the tag and filter
                                // tests is dropped.
                                if (entries.isEmpty()) {
                                    continue;
                                }
                                // Fall back to a substring match against the configured entries.
                                boolean found = false;
                                Iterator iterator = entries.iterator();
                                while (iterator.hasNext()) {
                                    String entry = (String) iterator.next();
                                    // The channel name is lowercased with Locale.US before the
                                    // test, so for example "ECM_RPM" becomes "ecm_rpm" and matches
                                    // the entry "rpm".
                                    String lowerCase = channelName.toLowerCase(Locale.US);
                                    if (CompatUtil.contains(lowerCase, entry, false)) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (!found) {
                                    continue;
                                }
                            }
                            matched.add(key);
                        }
                    }
                    // An empty result leaves the current overlay unchanged and only shows a toast.
                    if (matched.isEmpty()) {
                        Toast.makeText(fragment.requireContext(), "No matching params in this pull", Toast.LENGTH_SHORT).show();
                    } else {
                        // The chosen keys become a set and are saved to the "pulls_ui"
                        // preferences, so the choice is there the next time the screen opens; the
                        // picker and lanes are then rebuilt from it.
                        fragment.overlayChannels = CollectionUtils2.toSet(matched);
                        SharedPreferences sharedPreferences = fragment.requireContext().getSharedPreferences("pulls_ui", 0);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putStringSet("overlay_visible_params", fragment.overlayChannels);
                        editor.apply();
                        fragment.buildOverlayPicker(channelData);
                        fragment.updateOverlayAndLanes();
                    }
                }
                return;
            }
            case 8: {
                PullReviewFragment fragment = (PullReviewFragment) this.target;
                TuningAnalysis channelData = (TuningAnalysis) this.payload;
                EditText editText = new EditText(fragment.requireContext());
                editText.setHint("View name");
                editText.setSingleLine();
                // Builds a one-line name prompt; padding is converted from dp so it looks the same
                // at any screen density.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), 0).setTitle("Save current params as view");
                FrameLayout frameLayout = new FrameLayout(fragment.requireContext());
                frameLayout.setPadding(fragment.dp(20.0f), fragment.dp(4.0f), fragment.dp(20.0f), 0);
                frameLayout.addView(editText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                AlertDialog.Builder withView = builder.setView(frameLayout);
                // The Save button's listener gets the text field, the fragment and this pull's
                // data and reads the name when pressed; the dialog has no cancel button.
                withView.setPositiveButton("Save", new DialogActionListener(editText, fragment, channelData, 2));
                withView.create().show();
                return;
            }
            case 9: {
                PullReviewFragment fragment = (PullReviewFragment) this.target;
                TextView btn = (TextView) this.payload;
                View view2 = fragment.overlayPickerScroll;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayPickerScroll");
                    throw null;
                }
                // Visibility 0 is View.VISIBLE; any other state, hidden or gone, counts as closed,
                // so this click opens the panel.
                boolean opening = view2.getVisibility() != 0;
                View view3 = fragment.overlayPickerScroll;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayPickerScroll");
                    throw null;
                }
                // The picker and the views bar are shown or hidden together, using 0 for VISIBLE
                // and 8 for GONE.
                view3.setVisibility(opening ? 0 : 8);
                View view4 = fragment.viewsBar;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewsBar");
                    throw null;
                }
                view4.setVisibility(opening ? 0 : 8);
                btn.setText(opening ? "▾ PARAMS" : "▸ PARAMS");
                if (opening) {
                    // On opening, NORM mode only needs its legend refreshed; other modes redraw
                    // the cursor readout from the current track data.
                    if (fragment.viewMode == ViewMode.NORM) {
                        fragment.updateOverlayLegend();
                    } else {
                        ReviewSeekBar trackStack = fragment.trackStack;
                        if (trackStack == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("trackStack");
                            throw null;
                        }
                        SeriesBundle series = trackStack.currentSeries();
                        if (series != null) {
                            int count = series.count;
                            // An empty series skips the cursor update, since no index would be
                            // valid.
                            if (count > 0) {
                                ReviewSeekBar trackStack2 = fragment.trackStack;
                                if (trackStack2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("trackStack");
                                    throw null;
                                }
                                // Clamps the stored cursor into 0 to count-1; for example a cursor
                                // of 120 on a 100-sample series becomes 99.
                                int index = EcuPulseUtils.coerceInInt(trackStack2.cursorIndex, 0, count - 1);
                                fragment.updateCursor(index, series.times[index], series.values[index], null);
                            }
                        }
                    }
                }
                return;
            }
            case 10: {
                PullsListFragment fragment = (PullsListFragment) this.target;
                PullItem item = (PullItem) this.payload;
                PullMetadata metadata = item.meta;
                // A pull marked truncated opens the log options instead of the review screen;
                // pulls with no metadata are reviewed.
                if (metadata == null || !metadata.truncated) {
                    File file = item.file;
                    List all = fragment.adapter.items;
                    int index = -1;
                    int position = 0;
                    // Finds the clicked pull's position by matching its file in the adapter's
                    // list; if it is not found, review opens with no companion pull.
                    for (Object candidate : all) {
                        if (Intrinsics.areEqual(((PullItem) candidate).file, file)) {
                            index = position;
                            break;
                        }
                        position++;
                    }
                    File next = null;
                    if (index >= 0) {
                        PullMetadata current = ((PullItem) all.get(index)).meta;
                        String romId = current != null ? current.romId : null;
                        int start = index + 1;
                        int size = all.size();
                        // Prefer the next complete, non-mock pull from the same ROM.
                        for (int i = start; i < size; i++) {
                            PullItem pullItem = (PullItem) all.get(i);
                            PullMetadata candidateMetadata = pullItem.meta;
                            File candidateFile = pullItem.file;
                            // Candidates need metadata that is neither background nor truncated,
                            // and a file name that does not start with "mock_".
                            if (candidateMetadata != null && (!candidateMetadata.background && !candidateMetadata.truncated)) {
                                String name = candidateFile.getName();
                                if (!StringsKt.startsWith(name, "mock_", false) && (romId == null || Intrinsics.areEqual(candidateMetadata.romId, romId))) {
                                    fragment.openReview(file, candidateFile);
                                    return;
                                }
                            }
                        }
                        // Fallback pass: the first later pull that is not marked background,
                        // including ones without metadata; in the example above, without D it
                        // picks C.
                        int size1 = all.size();
                        for (int i = start; i < size1; i++) {
                            PullItem pullItem = (PullItem) all.get(i);
                            PullMetadata candidateMetadata = pullItem.meta;
                            if (candidateMetadata == null || !candidateMetadata.background) {
                                next = pullItem.file;
                                break;
                            }
                        }
                    }
                    // Reached when no same-ROM match exists; next stays null if nothing follows
                    // the clicked pull.
                    fragment.openReview(file, next);
                    return;
                }
                fragment.showLogOptions(item);
                return;
            }
            case 11: {
                PullsListFragment fragment = (PullsListFragment) this.target;
                TextView sourceView = (TextView) this.payload;
                List sources = ListUtils.listOf("All sources");
                List deviceTypes = RecordingMode.ALL;
                ArrayList labels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(deviceTypes, 10));
                Iterator iterator = deviceTypes.iterator();
                while (iterator.hasNext()) {
                    labels.add(((RecordingMode) iterator.next()).label);
                }
                // Choices are "All sources", then each recording mode label in RecordingMode.ALL
                // order, then "Source unspecified", so the first and last indexes are the two
                // special entries.
                ArrayList choices = CollectionUtils2.plusElement(CollectionUtils2.plusAll(sources, labels), "Source unspecified");
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), 0).setTitle("Recording source");
                // The item listener receives the same choices list and the source label view, so
                // it can map the tapped index back to its label and update that view.
                builder.setItems((CharSequence[]) choices.toArray(new String[0]), new DialogActionListener(fragment, choices, sourceView, 4));
                builder.setNegativeButton("Cancel", null);
                builder.show();
                return;
            }
            case 12: {
                VideoDetailFragment fragment = (VideoDetailFragment) this.target;
                ChapterMarker marker = (ChapterMarker) this.payload;
                ExoPlaybackPlayer audioSessionHolder = fragment.player;
                if (audioSessionHolder != null) {
                    // Seeks two seconds before the marker, clamped at zero: a marker at 1500 ms
                    // seeks to 0, one at 10000 ms seeks to 8000.
                    long seekMs = marker.atMs - 2000L;
                    long positionMs = seekMs < 0L ? 0L : seekMs;
                    audioSessionHolder.seekTo(audioSessionHolder.currentIndex(), positionMs, false);
                }
                ExoPlaybackPlayer audioSessionHolder2 = fragment.player;
                if (audioSessionHolder2 != null) {
                    // Playback is asked to resume even when the seek was skipped, as long as a
                    // player exists.
                    audioSessionHolder2.setPlayWhenReady(true);
                }
                return;
            }
            case 13: {
                RecordingsListFragment fragment = (RecordingsListFragment) this.target;
                RecordingItem recordingItem = (RecordingItem) this.payload;
                ItemSelectionListener recordingActionHandler = fragment.onRecordingClick;
                // Without a registered handler the click is ignored.
                if (recordingActionHandler != null) {
                    recordingActionHandler.invoke(recordingItem);
                }
                return;
            }
            case 14: {
                SetupSection section = (SetupSection) this.target;
                SetupFragment setupFragment = (SetupFragment) this.payload;
                ItemSelectionListener action = section.action;
                // A section's own action takes priority; only sections without one open the
                // generic detail view.
                if (action != null) {
                    action.invoke(setupFragment);
                } else {
                    setupFragment.openDetail(section);
                }
                return;
            }
            case 15: {
                PresetSaver saver = (PresetSaver) this.target;
                ParamEntry paramEntry = (ParamEntry) this.payload;
                LoggingConfigStore store = saver.configStore();
                String id = paramEntry.id;
                Iterable loggingParams = store.getLoggingParams();
                ArrayList remaining = new ArrayList<>();
                // Removes every entry with this id, so duplicates go too; an id not present saves
                // the list unchanged.
                for (Object param : loggingParams) {
                    if (!Intrinsics.areEqual(((ParamEntry) param).id, id)) {
                        remaining.add(param);
                    }
                }
                store.saveLoggingParams(remaining);
                saver.refreshList();
                return;
            }
            case 16: {
                Snackbar notice = (Snackbar) this.target;
                ((OverlayClickListener) this.payload).onClick(view);
                notice.dismiss();
                return;
            }
            case 17: {
                SnapshotsFragment fragment = (SnapshotsFragment) this.target;
                Snapshot2 snapshot = (Snapshot2) this.payload;
                Map metadataById = fragment.pullsById;
                String id = snapshot.id;
                LinkedHashMap values = snapshot.values;
                // Pull name and file are looked up by the snapshot's id; either may be missing,
                // and missing values are left out of the arguments.
                PullMetadata pullMetadata = (PullMetadata) metadataById.get(id);
                File file = (File) fragment.filesById.get(id);
                String pullName = pullMetadata != null ? pullMetadata.name : null;
                // Find the channel that carries engine speed.
                String rpmKey = null;
                Iterator iterator = values.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // Keys are checked in the snapshot's insertion order; the first key that is
                    // exactly "P8", "ECM_RPM" or "rpm", or whose resolved label contains "engine
                    // speed" or is exactly "rpm", wins.
                    if (Intrinsics.areEqual(key, "P8") || Intrinsics.areEqual(key, "ECM_RPM") || Intrinsics.areEqual(key, "rpm")) {
                        rpmKey = key;
                        break;
                    }
                    String label = fragment.resolveLabel(snapshot, key).toLowerCase(Locale.ROOT);
                    if (CompatUtil.contains(label, "engine speed", false) || label.equals("rpm")) {
                        rpmKey = key;
                        break;
                    }
                }
                String pullRpm = null;
                if (rpmKey != null) {
                    Double rpm = (Double) values.get(rpmKey);
                    if (rpm != null) {
                        // The RPM shown is formatted with the fragment's formatValue, and only
                        // when that key actually has a value.
                        pullRpm = SnapshotsFragment.formatValue(rpm.doubleValue());
                    }
                }
                String pullPath = null;
                if (file != null) {
                    pullPath = file.getAbsolutePath();
                }
                SnapshotDetailFragment snapshotDetailFragment = new SnapshotDetailFragment();
                Bundle bundle = new Bundle();
                // "record_id" is always set; the three pull_ keys are added only when known, so
                // the detail screen must handle their absence.
                bundle.putString("record_id", id);
                if (pullName != null) {
                    bundle.putString("pull_name", pullName);
                }
                if (pullRpm != null) {
                    bundle.putString("pull_rpm", pullRpm);
                }
                if (pullPath != null) {
                    bundle.putString("pull_path", pullPath);
                }
                snapshotDetailFragment.setArguments(bundle);
                snapshotDetailFragment.show(fragment.getParentFragmentManager(), "snapDetail");
                return;
            }
            case 18: {
                VideoRecordingFragment fragment = (VideoRecordingFragment) this.target;
                String presetName = (String) this.payload;
                // Built-in presets are checked first; a name not found there is looked up among
                // the user presets saved as JSON.
                List params = (List) fragment.buildPresetMap().get(presetName);
                if (params == null) {
                    OverlayConfigStore overlayConfigStore = fragment.overlayConfigRepo;
                    if (overlayConfigStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                        throw null;
                    }
                    // User presets are stored as one JSON object mapping each preset name to an
                    // array of parameter objects.
                    String presetsJson = overlayConfigStore.prefs.getString("overlay_user_presets_json", null);
                    if (presetsJson != null) {
                        try {
                            JSONArray array = new JSONObject(presetsJson).optJSONArray(presetName);
                            if (array != null) {
                                int length = array.length();
                                ArrayList parsed = new ArrayList<>(length);
                                for (int i = 0; i < length; i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    parsed.add(OverlayConfigStore.parseParam(jsonObject));
                                }
                                params = parsed;
                            } else {
                                params = null;
                            }
                        } catch (Exception e) {
                            params = null;
                        }
                    } else {
                        params = null;
                    }
                    if (params == null) {
                        return;
                    }
                }
                OverlayConfigStore overlayConfigStore2 = fragment.overlayConfigRepo;
                if (overlayConfigStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                    throw null;
                }
                // The chosen parameters and the preset name are saved before the chips and list
                // are rebuilt, so the rebuild reads the new selection.
                overlayConfigStore2.saveParams(params);
                OverlayConfigStore overlayConfigStore3 = fragment.overlayConfigRepo;
                if (overlayConfigStore3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayConfigRepo");
                    throw null;
                }
                overlayConfigStore3.saveSelectedPreset(presetName);
                fragment.rebuildPresetChips();
                fragment.rebuildParamsList();
                FrameLayout root = fragment.root;
                if (root == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                // Length -1 is Snackbar.LENGTH_SHORT; the message inserts the preset name into a
                // string resource.
                Snackbar.make(root, fragment.getString(R.string.preset_loaded, presetName), -1).show();
                return;
            }
            default: {
                VideoRecordingFragment fragment = (VideoRecordingFragment) this.target;
                ParamEntry entry = (ParamEntry) this.payload;
                Context context = fragment.requireContext();
                // The entry name fills the message's format argument, and the task built with the
                // fragment and entry runs only if the confirm button is pressed.
                Object[] formatArgs = {entry.name};
                DispatchTask5 task = new DispatchTask5(fragment, 16, entry);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, 0);
                builder.setTitle(R.string.remove_param_confirm_title);
                builder.setMessage(context.getString(R.string.remove_param_confirm_message, formatArgs));
                builder.setPositiveButton(R.string.remove_param_confirm_button, new DialogClickHandler(3, task)).create().show();
                return;
            }
        }
    }
}
