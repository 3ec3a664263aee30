/*
 * Handles clicks in two dialogs of the pull review screen, chosen by action. Action 0 serves a
 * list whose entries 0 to 3 open information dialogs built from the fragment's current pull
 * analysis and, for the comparison entry, from its second recording; any other index shows this
 * screen's help section. Any other action serves the pull picker that entry 1 opens with action 1:
 * it stores the chosen window on the fragment and reloads only when the choice changed.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final PullReviewFragment fragment;
    public final int action;

    public DialogClickHandler2(PullReviewFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                // Set only by the comparison entry, once the recorded setup differences are worked
                // out.
                String mainSetup = null;
                switch (which) {
                    case 0 -> {
                        TuningAnalysis pull = fragment.pullData;
                        // With no pull loaded the source is empty, so the dialog still opens and
                        // shows the no-markers message.
                        Iterable events = pull != null ? pull.events : null;
                        Iterable source = events == null ? CollectionsKt.emptyList() : events;
                        List<ReviewEvent> markers = new ArrayList<>();
                        for (Object item : source) {
                            ReviewEvent event = (ReviewEvent) item;
                            // Only events for which isUntyped returns true are listed as saved
                            // markers.
                            if (event.isUntyped()) markers.add(event);
                        }
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.requireContext(), 0).setTitle("Saved markers");
                        if (markers.isEmpty()) {
                            alertDialogBuilder.setMessage("This recording has no saved markers. The A control sets a temporary analysis reference; it does not add a saved marker.");
                        } else {
                            List<String> labels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(markers, 10));
                            Iterator<ReviewEvent> iterator = markers.iterator();
                            while (iterator.hasNext()) {
                                ReviewEvent event = iterator.next();
                                labels.add(PullReviewFragment.savedMarkerDescription(event));
                            }
                            // The same markers list goes to the item listener, so item positions
                            // line up with the labels built above.
                            alertDialogBuilder.setItems((CharSequence[]) labels.toArray(new String[0]), new DialogClickListener(fragment, markers, 6));
                        }
                        alertDialogBuilder.setNegativeButton("Close", null);
                        alertDialogBuilder.show();
                    }
                    case 1 -> {
                        TuningAnalysis pull = fragment.pullData;
                        if (pull != null) {
                            if (pull.wotWindows.isEmpty()) {
                                CollectionUtils.showInfoDialog(fragment.requireContext(), "No detected pull", ListUtils.singletonList(new ReportSection("Full recording available", "No continuous interval with at least four throttle samples at 90% or higher was found. Missing throttle or large recording gaps can prevent detection. The full log remains available.")));
                            } else {
                                List<WotWindow> windows = pull.wotWindows;
                                ArrayList<String> arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(windows, 10));
                                int i = 0;
                                for (Object value : windows) {
                                    int index = i + 1;
                                    // Guards the counter against int overflow before it becomes a
                                    // label number.
                                    if (i < 0) ListUtils.throwIndexOverflow();
                                    WotWindow window = (WotWindow) value;
                                    // Labels are 1-based and give start, end and length in
                                    // seconds; a window from 12.3 to 15.8 reads Pull 1 · 12.3–15.8
                                    // s · 3.5 s. Locale.US keeps the decimal separator a dot.
                                    arrayList.add(String.format(Locale.US, "Pull %d \u00b7 %.1f\u2013%.1f s \u00b7 %.1f s", index, window.startSec, window.endSec, window.endSec - window.startSec));
                                    i = index;
                                }
                                String[] strArr = arrayList.toArray(new String[0]);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.requireContext(), 0).setTitle("Choose recorded pull");
                                Integer num = pull.selectedWindow;
                                // The pull's selectedWindow is shown checked, or -1 for none; a
                                // pick comes back through action 1 with which as the window
                                // position.
                                alertDialogBuilder.setSingleChoiceItems(strArr, num != null ? num : -1, new DialogClickHandler2(fragment, 1));
                                alertDialogBuilder.setNegativeButton("Cancel", null);
                                alertDialogBuilder.show();
                            }
                        }
                    }
                    case 2 -> {
                        TuningAnalysis pull = fragment.pullData;
                        if (pull != null) {
                            Set<String> channelNames = pull.columnStats.keySet();
                            List<String> names = CollectionUtils2.toList(channelNames);
                                // With no column statistics recorded, nothing is shown.
                                if (!names.isEmpty()) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.requireContext(), 0).setTitle("Channel quality");
                                    alertDialogBuilder.setItems((CharSequence[]) names.toArray(new String[0]), new DialogActionListener(names, pull, fragment, 1));
                                    alertDialogBuilder.setNegativeButton("Close", null);
                                    alertDialogBuilder.show();
                                }
                        }
                    }
                    case 3 -> {
                        TuningAnalysis pull = fragment.pullData;
                        if (pull != null) {
                            PullMetadata main = pull.pullMetadata;
                            String summary;
                            TuningAnalysis ghost = fragment.ghostPull;
                            if (ghost == null) {
                                // Without a second recording this guidance is the whole summary,
                                // still shown in the info dialog below.
                                summary = "Select two recordings in Pulls to compare. Matching curve shapes do not establish comparable vehicle setup or tuning.";
                            } else {
                                PullMetadata comparison = ghost.pullMetadata;
                            List<SegmentSummary> channelInfos = pull.channels;
                            int mainCapacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(channelInfos, 10));
                            // Maps channel name to value in channel order with a capacity of at
                            // least 16; a repeated name keeps its last value.
                            LinkedHashMap mainUnits = new LinkedHashMap(mainCapacity < 16 ? 16 : mainCapacity);
                            Iterator<SegmentSummary> mainIterator = channelInfos.iterator();
                            while (mainIterator.hasNext()) {
                                SegmentSummary channel = mainIterator.next();
                                mainUnits.put(channel.name, channel.value);
                            }
                            List<SegmentSummary> channelInfos1 = ghost.channels;
                            int comparisonCapacity = CollectionUtils.mapCapacity(CollectionUtils.collectionSizeOrDefault(channelInfos1, 10));
                            LinkedHashMap comparisonUnits = new LinkedHashMap(comparisonCapacity < 16 ? 16 : comparisonCapacity);
                            Iterator<SegmentSummary> iterator = channelInfos1.iterator();
                            while (iterator.hasNext()) {
                                SegmentSummary channel = iterator.next();
                                comparisonUnits.put(channel.name, channel.value);
                            }
                            // Names present in only one recording are listed apart from those
                            // whose values differ.
                            Set onlyMain = SetOps.subtract(mainUnits.keySet(), comparisonUnits.keySet());
                            Set onlyComparison = SetOps.subtract(comparisonUnits.keySet(), mainUnits.keySet());
                            List<String> changed = new ArrayList<>();
                            for (Object item : CollectionUtils2.intersect(mainUnits.keySet(), comparisonUnits.keySet())) {
                                String name = (String) item;
                                String m = (String) mainUnits.get(name);
                                String c = (String) comparisonUnits.get(name);
                                // A shared name counts as changed when either value is null or
                                // blank, even if both are, or when the trimmed values fail
                                // sameContent; an empty value on one side always lands in the
                                // changed list.
                                if (m == null || StringUtils.isBlank(m) || c == null || StringUtils.isBlank(c) || !StringUtils2.sameContent(StringUtils.trim(m).toString(), StringUtils.trim(c).toString())) changed.add(name);
                            }
                            // Missing metadata or a missing ROM id on either side reads as not
                            // recorded.
                            String mainRom = "not recorded";
                            String compRom = "not recorded";
                            if (main != null) {
                                String rom = main.romId;
                                if (rom != null) mainRom = rom;
                            }
                            if (comparison != null) {
                                String rom = comparison.romId;
                                if (rom != null) compRom = rom;
                            }
                            String changedText = CollectionUtils2.joinToString(changed, null, null, null, null, 63);
                            // An empty list joins to an empty string, which is replaced by a
                            // readable placeholder; the two lists below get the same treatment.
                            if (StringUtils.isBlank(changedText)) changedText = "None among matching names";
                            String onlyMainText = CollectionUtils2.joinToString(onlyMain, null, null, null, null, 63);
                            if (StringUtils.isBlank(onlyMainText)) onlyMainText = "None";
                            String onlyComparisonText = CollectionUtils2.joinToString(onlyComparison, null, null, null, null, 63);
                            if (StringUtils.isBlank(onlyComparisonText)) onlyComparisonText = "None";
                            if (main != null) {
                                RecordingContext mainContext = main.context;
                                if (mainContext != null) {
                                    Map mainContextSettings = mainContext.settings;
                                    if (comparison != null) {
                                        RecordingContext comparisonContext = comparison.context;
                                        if (comparisonContext != null) {
                                            Map contextSettings = comparisonContext.settings;
                                            List<String> differingContext = new ArrayList<>();
                                            // Keys come from both sides, so a setting present in
                                            // only one context counts as differing unless its
                                            // value there is null.
                                            for (Object item : SetOps.union(mainContextSettings.keySet(), contextSettings.keySet())) {
                                                String key = (String) item;
                                                if (!Intrinsics.areEqual(mainContextSettings.get(key), contextSettings.get(key))) differingContext.add(key);
                                            }
                                            mainSetup = CollectionUtils2.joinToString(differingContext, null, null, null, null, 63);
                                            if (StringUtils.isBlank(mainSetup)) mainSetup = "None in recorded fields";
                                        }
                                    }
                                    // Reached when the main context exists but the comparison
                                    // metadata or its context does not.
                                    if (mainSetup == null) mainSetup = "Context unavailable in one or both logs";
                                } else {
                                    mainSetup = "Context unavailable in one or both logs";
                                }
                            } else {
                                mainSetup = "Context unavailable in one or both logs";
                            }
                            // Joins the ROM ids, the three name lists and the setup differences
                            // into one message.
                            summary = PaintFactory.concatToBuilder("Main ROM: ", mainRom, "; comparison ROM: ", compRom, ".\n\nDifferent or unspecified units (comparison hidden): ").append(changedText).append(".\nOnly in main: ").append(onlyMainText).append(".\nOnly in comparison: ").append(onlyComparisonText).append(".\n\nEach recording uses its own selected pull and source timestamps. RPM alignment reorders samples and cannot account for gear, load or wheel slip; time alignment uses the displayed offset. Check Channel quality for recording gaps. Recorded setup differences: ").append(mainSetup).append(".\n\nThis view does not score the tune.").toString();
                            }
                            // Shown for both branches above, but only while a main pull is loaded.
                            CollectionUtils.showInfoDialog(fragment.requireContext(), "Comparison context", ListUtils.singletonList(new ReportSection("Before interpreting deltas", summary)));
                        }
                    }
                    default -> {
                        // Any which outside 0 to 3 shows the help section stored for this screen.
                        ReportSection selected = (ReportSection) CollectionUtils.getValue(Database.buildHelpSections(), Screen.PULL_REVIEW);
                        CollectionUtils.showInfoDialog(fragment.requireContext(), selected.title, selected.body);
                    }
                }
                return;
            default:
                // Dismissed first, so the picker closes even when the choice is unchanged.
                dialog.dismiss();
                Integer currentSelected = fragment.selectedWot;
                // Picking the current window does nothing more; a new pick stops playback before
                // the selection changes and loading starts.
                if (currentSelected == null || currentSelected != which) {
                    fragment.stopPlayback();
                    fragment.selectedWot = which;
                    fragment.showLoading();
                }
                break;
        }
    }
}
