/*
 * Builds the Wear OS settings screen in code and keeps it in step with what the connected watch
 * reports. onCreateView lays out toggles, a gauge button, a shift-cue line, per-gesture action
 * pickers and two status lines, then creates a RunHost that reports Availability through
 * showButtonAvailability. onResume starts that host once, onPause cancels it and resets the status
 * to UNKNOWN, and onDestroyView cancels it and drops every view reference, so later updates skip
 * the views through their null checks. Settings come from the "wear_sync" SharedPreferences file
 * and a SettingsStore.
 */
package unnamed;

import android.view.Gravity;
import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Pair;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ecupulse.app.EcuPulseApp;
import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WatchSyncFragment extends BaseFragment {

    /**
     * Gesture keys paired with on-screen labels. List order is the order of the rows in
     * onCreateView, and each key is what gets passed to SettingsStore.getButtonAction.
     */
    public final List buttonChoices = ListUtils.listOf(new Pair[]{new Pair("double_tap", "DOUBLE TAP"), new Pair("long_press", "HOLD"), new Pair("crown_forward", "CROWN FORWARD"), new Pair("crown_backward", "CROWN BACKWARD"), new Pair("stem_1", "SIDE BUTTON 1"), new Pair("stem_2", "SIDE BUTTON 2"), new Pair("stem_3", "SIDE BUTTON 3"), new Pair("shake", "SHAKE")});
    /**
     * Maps a key to its row only for gestures in StateSnapshots.stemAndCrownKeys;
     * showButtonAvailability enables or hides these rows, and onDestroyView empties the map.
     */
    public final LinkedHashMap actionRows = new LinkedHashMap();
    /**
     * One typeface shared by every TextView built here, created on the first getValue and reused
     * after that.
     */
    public final SynchronizedLazy typefaceLazy = new SynchronizedLazy(new SetupSectionFactory(this, 0));
    /**
     * Created in onCreateView and set back to null in onDestroyView, so it exists only while the
     * view does.
     */
    public RunHost syncController;
    /**
     * Last availability shown; onCreateView applies it to freshly built views, and onPause resets
     * it to UNKNOWN.
     */
    public Availability buttonAvailability = new Availability(AvailabilityStatus.UNKNOWN, 30);
    public TextView sideButtonStatusView;
    public TextView crownStatusView;
    public TextView watchGaugeView;
    /**
     * Dismissed and cleared in onDestroyView if set.
     */
    public AlertDialog dialog;
    /**
     * Filled by updateShiftRpm; while it is null, that method changes nothing on screen.
     */
    public TextView shiftCueView;

    public WatchSyncFragment() {
    }

    /**
     * Resolves the shift RPM for the current profile identity and writes it to shiftCueView.
     * Anything thrown while building the store or resolving is caught and turned into a failure,
     * which shows the unavailable text.
     */
    public static final void updateShiftRpm(WatchSyncFragment fragment) {
        TrackDescriptor identity = fragment.getEcuPulseApp().getAppContainer().getProfileIdentity();
        Object result;
        try {
            result = new RomProfileStore(fragment.requireContext()).resolveFromIdentity(identity).shiftRpm;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // A Result.Failure result leaves threshold null, which also keeps the provenance lookup below
        // from running.
        boolean failed = result instanceof Result.Failure;
        Double shiftRpm = null;
        ThresholdValue threshold = (ThresholdValue) (failed ? null : result);
        if (threshold != null) {
            Double value = threshold.value;
            if (value != null) {
                double rpm = value.doubleValue();
                // Only finite values of at least 1000 RPM are shown.
                if (Math.abs(rpm) <= Double.MAX_VALUE && rpm >= 1000.0d) {
                    // 6500.0 passes both tests; 999.0 and NaN do not, and leave shiftRpm null.
                    shiftRpm = value;
                }
            }
        }
        TextView textView = fragment.shiftCueView;
        if (textView != null) {
            // threshold is non-null whenever shiftRpm is. The RPM is truncated to int, so 6500.9
            // shows as 6500, and underscores in the provenance enum name become spaces.
            textView.setText(shiftRpm != null
                    ? "SHIFT RPM · " + (int) shiftRpm.doubleValue() + " RPM · " + StringUtils2.replaceChar(threshold.provenance.name(), '_', ' ')
                    : "SHIFT RPM · unavailable. Review the vehicle's safety thresholds.");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        RunHost runHost = syncController;
        // The started flag keeps a second onResume from registering the listener twice, and stored
        // reports are cleared before listening starts.
        if (runHost != null && !runHost.started) {
            runHost.started = true;
            runHost.reports.clear();
            try {
                com.google.android.gms.wearable.Wearable.getCapabilityClient(runHost.context).addListener(runHost.capabilityListener, runHost.capability);
            } catch (Throwable th) {
                // Listener registration is best effort.
            }
            // Posted even when registration failed, so refreshTask still runs on the host's
            // handler.
            runHost.handler.post(runHost.refreshTask);
        }
    }

    @Override
    public final void onPause() {
        RunHost runHost = syncController;
        if (runHost != null) {
            runHost.cancel();
        }
        // Saves and draws UNKNOWN while paused, so a view rebuilt after this starts from UNKNOWN
        // instead of the last report.
        showButtonAvailability(new Availability(AvailabilityStatus.UNKNOWN, 30));
        super.onPause();
    }

    @Override
    public final void onViewCreated(View view) {
        // view.getClass() throws on a null view before the job is launched.
        view.getClass();
        // Launches WatchShiftCueJob in the lifecycle scope of the view's owner, once the view
        // exists.
        EcuPulseUtils.startCoroutineDeferred(CollectionUtils.getLifecycleScope(getViewLifecycleOwner()), null, null, new WatchShiftCueJob(this, null, 2), 3);
    }

    /**
     * Small 11sp body text in the faint palette color with 4dp of top padding; the palette is read
     * once, when the view is built.
     */
    public final TextView createBodyText(String str) {
        TextView textView = new TextView(requireContext());
        textView.setText(str);
        textView.setTypeface((Typeface) typefaceLazy.getValue());
        textView.setTextSize(11.0f);
        kotlinx.coroutines.flow.MutableStateFlow paletteState = ThemeHolder.state;
        textView.setTextColor(ThemeHolder.getPalette().textFaint);
        textView.setPadding(0, dp(4), 0, 0);
        return textView;
    }

    /**
     * Finds the WatchGauge whose enum name equals the stored "gauge_preference" string; a missing
     * value or a name with no match falls back to AUTO.
     */
    public final String selectedGaugeLabel() {
        SharedPreferences sharedPreferences = requireContext().getApplicationContext().getSharedPreferences("wear_sync", 0);
        sharedPreferences.getClass();
        Object match = null;
        String string = sharedPreferences.getString("gauge_preference", null);
        WatchGauge.Companion.getClass();
        Iterator iterator = WatchGauge.entries.iterator();
        while (true) {
            Iterator entriesIterator = iterator;
            if (!entriesIterator.hasNext()) {
                break;
            }
            Object candidate = entriesIterator.next();
            if (Intrinsics.areEqual(((WatchGauge) candidate).name(), string)) {
                match = candidate;
                break;
            }
        }
        WatchGauge gauge = (WatchGauge) match;
        return "WATCH GAUGE · ".concat((gauge == null ? WatchGauge.AUTO : gauge).label);
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast throws ClassCastException
     * if the application is not an EcuPulseApp.
     */
    public final EcuPulseApp getEcuPulseApp() {
        Application application = requireActivity().getApplication();
        application.getClass();
        return (EcuPulseApp) application;
    }

    /**
     * Truncates toward zero: at density 2.625, dp(18) is 47.25 and returns 47.
     */
    public final int dp(int i) {
        return (int) (i * getResources().getDisplayMetrics().density);
    }

    /**
     * Bold (style 1) 11sp header with wide letter spacing, in the secondary text color, with 18dp
     * above and 6dp below.
     */
    public final TextView createSectionHeader(String str) {
        TextView textView = new TextView(requireContext());
        textView.setText(str);
        textView.setTypeface(Typeface.create((Typeface) typefaceLazy.getValue(), 1));
        textView.setTextSize(11.0f);
        textView.setLetterSpacing(0.18f);
        kotlinx.coroutines.flow.MutableStateFlow paletteState = ThemeHolder.state;
        textView.setTextColor(ThemeHolder.getPalette().textSecondary);
        textView.setPadding(0, dp(18), 0, dp(6));
        return textView;
    }

    /**
     * Saves the state before drawing, so a view built later shows the same state. The messages are
     * chosen by ordinal, so changing the order of AvailabilityStatus changes which text appears.
     */
    public final void showButtonAvailability(Availability availability) {
        this.buttonAvailability = availability;
        TextView textView = sideButtonStatusView;
        if (textView != null) {
            // Ordinals 0 to 3 pick the message; any other ordinal returns before the crown text
            // and the rows are updated, though the new state is already saved.
            int ordinal = availability.status.ordinal();
            String text;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            Preconditions.noWhenBranchMatched();
                            return;
                        }
                        // Ordinal 3 depends on the report: no buttons gives the fallback text,
                        // more than one connected watch gives the per-watch text, and otherwise
                        // the single-watch text.
                        text = availability.buttons.isEmpty()
                                ? "No assignable side buttons were reported. Power and system-reserved buttons cannot be assigned. Use double tap, hold or shake with EcuPulse open."
                                : availability.connectedWatches > 1
                                ? "Each available side button is supported by at least one connected watch. Use it with EcuPulse open. Power and system-reserved buttons cannot be assigned."
                                : "Reported side buttons work with EcuPulse open on the watch. Power and system-reserved buttons cannot be assigned.";
                    } else {
                        text = "Some connected watches have not reported button availability; open EcuPulse on them to refresh. Any available side buttons are supported by at least one connected watch.";
                    }
                } else {
                    text = "Connect your watch and open EcuPulse on it to check side buttons. Saved mappings are kept.";
                }
            } else {
                text = "Side-button availability is unknown. Open the updated EcuPulse app on your connected watch to refresh it. Saved mappings are kept.";
            }
            textView.setText(text);
        }
        TextView crownView = crownStatusView;
        if (crownView != null) {
            // Ordinals 2 and 3 share one branch and choose text by rotaryAvailable first, then by
            // whether the status is PARTIAL; an unmatched ordinal returns before the rows are
            // updated.
            int ordinal = availability.rotaryStatus.ordinal();
            String text;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2 && ordinal != 3) {
                        Preconditions.noWhenBranchMatched();
                        return;
                    }
                    text = availability.rotaryAvailable ? "Crown forward and backward can have separate actions on a watch that reports rotary input. Both start OFF. Turn with EcuPulse open; each turn sends one action. Pause briefly before another turn, including a reversal. Pressing the crown still uses its system function."
                            : availability.rotaryStatus == AvailabilityStatus.PARTIAL
                            ? "Some connected watches have not reported crown availability. Open EcuPulse on them to refresh it. Saved mappings are kept."
                            : "No rotary crown input was reported. Saved mappings are kept.";
                } else {
                    text = "Connect your watch and open EcuPulse on it to check crown rotation.";
                }
            } else {
                text = "Crown availability is unknown. Open the updated EcuPulse app on your connected watch to refresh it. Saved mappings are kept.";
            }
            crownView.setText(text);
        }
        // Only rows in actionRows are touched, so gestures outside stemAndCrownKeys stay enabled
        // whatever the report says.
        for (Map.Entry entry : (Set<Map.Entry>) actionRows.entrySet()) {
            String key = (String) entry.getKey();
            ButtonRow row = (ButtonRow) entry.getValue();
            boolean available = availability.isButtonAvailable(key);
            row.picker.setEnabled(available);
            View scroller = row.choices;
            // 8 is View.GONE and 0 is View.VISIBLE: when available, the choices show and the note
            // hides; when unavailable, the reverse.
            int visibility = 8;
            scroller.setVisibility(available ? 0 : 8);
            View note = row.unavailable;
            if (!available) {
                visibility = 0;
            }
            note.setVisibility(visibility);
        }
    }

    /**
     * Horizontal row (orientation 0) whose label takes all spare width through weight 1, with the
     * switch at the end; z sets the switch's starting state, and the listener is wrapped before it
     * is attached.
     */
    public final LinearLayout createToggleRow(String str, boolean z, ItemSelectionListener itemSelectionListener) {
        TextView textView = new TextView(requireContext());
        textView.setText(str);
        textView.setTypeface(Typeface.create((Typeface) typefaceLazy.getValue(), 1));
        textView.setTextSize(12.0f);
        textView.setLetterSpacing(0.1f);
        kotlinx.coroutines.flow.MutableStateFlow paletteState = ThemeHolder.state;
        textView.setTextColor(ThemeHolder.getPalette().textPrimary);
        EmberSwitch emberSwitch = new EmberSwitch(requireContext());
        emberSwitch.setChecked(z);
        emberSwitch.setOnCheckedChanged(new ValueTransform(3, itemSelectionListener));
        LinearLayout linearLayout = new LinearLayout(requireContext());
        linearLayout.setOrientation(0);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, dp(6), 0, dp(6));
        PaintFactory.addWithWeight(0, -2, 1.0f, linearLayout, textView);
        linearLayout.addView(emberSwitch);
        return linearLayout;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater.getClass();
        kotlinx.coroutines.flow.MutableStateFlow paletteState = ThemeHolder.state;
        EmberPalette palette = ThemeHolder.getPalette();
        // One SettingsStore serves the remote toggle and every gesture picker built below.
        SettingsStore settingsStore = new SettingsStore(requireContext(), 5);
        LinearLayout linearLayout = new LinearLayout(requireContext());
        // Vertical root; views are added in screen order, so moving an addView call moves that
        // block on the screen.
        linearLayout.setOrientation(1);
        linearLayout.setPadding(dp(16), dp(16), dp(16), dp(24));
        TextView textView = new TextView(requireContext());
        textView.setText("WEAR OS");
        textView.setTypeface(Typeface.create((Typeface) typefaceLazy.getValue(), 1));
        textView.setTextSize(15.0f);
        textView.setLetterSpacing(0.12f);
        textView.setTextColor(ThemeHolder.getPalette().textPrimary);
        textView.setPadding(0, 0, 0, dp(8));
        linearLayout.addView(textView);
        linearLayout.addView(createSectionHeader("SYNC"));
        SharedPreferences sharedPreferences = getEcuPulseApp().getApplicationContext().getSharedPreferences("wear_sync", 0);
        sharedPreferences.getClass();
        // Sync is off when "sync_enabled" has never been written, and the callback receives this
        // fragment.
        linearLayout.addView(createToggleRow("SYNC TO WATCH", sharedPreferences.getBoolean("sync_enabled", false), new SwitchedCallback(22, this)));
        linearLayout.addView(createBodyText("Mirrors the RPM ring, gear and one severity-tinted danger channel to a paired Wear OS watch running EcuPulse. Alarm buzzes and the shift cue reach the wrist even with the watch app closed. Google Play services carries this data over Bluetooth or an encrypted Google cloud relay when needed."));
        linearLayout.addView(createSectionHeader("WATCH GAUGE"));
        // The label comes from selectedGaugeLabel, and the button stays in watchGaugeView until
        // onDestroyView.
        TextView createOutlinedButton = SharedHelpers.createOutlinedButton(requireContext(), selectedGaugeLabel(), new SetupSectionFactory(this, 1));
        createOutlinedButton.setMinimumHeight(dp(48));
        linearLayout.addView(createOutlinedButton);
        watchGaugeView = createOutlinedButton;
        linearLayout.addView(createBodyText("AUTO shows the most urgent channel, then a live gauge when readings are OK. Choose a gauge to keep it on the watch while readings are OK, or NONE · LARGE GEAR for a larger gear number. Cautions and dangers still take priority. A selected gauge without current data shows unavailable."));
        linearLayout.addView(createSectionHeader("SHIFT CUE"));
        // Starts empty; updateShiftRpm writes its text.
        TextView createBodyText = createBodyText("");
        linearLayout.addView(createBodyText);
        shiftCueView = createBodyText;
        View createOutlinedButton2 = SharedHelpers.createOutlinedButton(requireContext(), "EDIT SHIFT RPM · VEHICLE & PROTOCOL", new SetupSectionFactory(this, 2));
        createOutlinedButton2.setMinimumHeight(dp(48));
        linearLayout.addView(createOutlinedButton2);
        linearLayout.addView(createBodyText("Open SAFETY THRESHOLDS, then SHIFT (RPM). This is the same vehicle and ROM setting used by the phone shift light and watch buzz. Limits are kept separately for each vehicle and ROM; without a VIN, they stay in an unidentified profile."));
        linearLayout.addView(createBodyText("Update EcuPulse on both phone and watch for the shift buzz. It stays quiet until a recent clock check succeeds, and drops delayed cues. Slow ECU sampling or an uncertain link can miss a cue; the buzz remains approximate."));
        linearLayout.addView(createSectionHeader("CONTROLS"));
        // Unlike sync, the remote toggle defaults to on and its state lives in SettingsStore.
        linearLayout.addView(createToggleRow("WATCH REMOTE", settingsStore.prefs.getBoolean("remote_enabled", true), new SwitchedCallback(23, settingsStore)));
        linearLayout.addView(createBodyText("Watch gestures request phone actions. The acknowledgment reports acceptance; the REC indicator follows actual recording state. Keep phone and watch clocks synchronized."));
        // Both status lines start empty and get their text from showButtonAvailability near the
        // end of this method.
        TextView createBodyText2 = createBodyText("");
        linearLayout.addView(createBodyText2);
        sideButtonStatusView = createBodyText2;
        TextView createBodyText3 = createBodyText("");
        linearLayout.addView(createBodyText3);
        crownStatusView = createBodyText3;
        for (Pair pair2 : (List<Pair>) buttonChoices) {
            String str = (String) pair2.getFirst();
            String str2 = (String) pair2.getSecond();
            LinearLayout linearLayout2 = new LinearLayout(requireContext());
            linearLayout2.setOrientation(1);
            linearLayout2.setPadding(0, dp(8), 0, dp(2));
            TextView textView2 = new TextView(requireContext());
            textView2.setText(str2);
            textView2.setTypeface(Typeface.create((Typeface) typefaceLazy.getValue(), 1));
            textView2.setTextSize(11.0f);
            textView2.setLetterSpacing(0.1f);
            kotlinx.coroutines.flow.MutableStateFlow paletteState2 = ThemeHolder.state;
            textView2.setTextColor(ThemeHolder.getPalette().textPrimary);
            linearLayout2.addView(textView2);
            SegmentedControl segmentedControl = new SegmentedControl(requireContext());
            ActionType.registry.getClass();
            Iterable iterable = ActionType.all;
            // Segment labels follow ActionType.all order, so a segment's position is also its
            // index in that list.
            ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
            Iterator it2 = iterable.iterator();
            while (it2.hasNext()) {
                arrayList.add(((ActionType) it2.next()).label);
            }
            segmentedControl.setSegments(arrayList);
            ActionType.registry.getClass();
            // indexOf returns -1 when the stored action is not in ActionType.all.
            segmentedControl.setSelectedIndex(ActionType.all.indexOf(settingsStore.getButtonAction(str)));
            segmentedControl.setOnSegmentSelected(new ActionSegmentListener(str, this, settingsStore, segmentedControl));
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(requireContext());
            horizontalScrollView.setFillViewport(true);
            horizontalScrollView.addView(segmentedControl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = dp(4);
            linearLayout2.addView(horizontalScrollView, layoutParams);
            // Only stem and crown gestures get the unavailable note and a place in actionRows; the
            // note text names the action currently saved for that key.
            if (StateSnapshots.stemAndCrownKeys.contains(str)) {
                String string = getResources().getString(R.string.lint_ui_saved_unavailable_action, settingsStore.getButtonAction(str).label);
                string.getClass();
                TextView createBodyText4 = createBodyText(string);
                linearLayout2.addView(createBodyText4);
                actionRows.put(str, new ButtonRow(segmentedControl, horizontalScrollView, createBodyText4));
            }
            linearLayout.addView(linearLayout2);
        }
        // Must run after every row and both status views exist; any earlier, the loop and the null
        // checks in showButtonAvailability would find nothing to update.
        showButtonAvailability(buttonAvailability);
        // The host is created here but not started; onResume starts it, and its reports come back
        // through a reference to showButtonAvailability.
        syncController = new RunHost(requireContext(), new FunctionReferenceAdapter(1, this, WatchSyncFragment.class, "showButtonAvailability", "showButtonAvailability(Lcom/ecupulse/app/wear/WearButtonCapabilities$Availability;)V", 0, 0, 5));
        linearLayout.addView(createBodyText("SILENCE stays on the alarm-screen tap and can't be reassigned. A single tap does nothing by design. The shift buzz is approximate — not a shift-timing device."));
        linearLayout.addView(createSectionHeader("SETUP"));
        linearLayout.addView(createBodyText("Pair the watch to this phone using its manufacturer's companion app, then install EcuPulse on the watch."));
        // The whole column scrolls, and the scroll view carries the palette background.
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.setBackgroundColor(palette.background);
        scrollView.addView(linearLayout);
        return scrollView;
    }

    @Override
    public final void onDestroyView() {
        // Cancels the host before dropping it and the views it updates.
        RunHost runHost = syncController;
        if (runHost != null) {
            runHost.cancel();
        }
        syncController = null;
        sideButtonStatusView = null;
        crownStatusView = null;
        watchGaugeView = null;
        AlertDialog appAlertDialog = dialog;
        if (appAlertDialog != null) {
            appAlertDialog.dismiss();
        }
        dialog = null;
        shiftCueView = null;
        // Clearing the rows keeps a later showButtonAvailability call from touching rows of the
        // destroyed view.
        actionRows.clear();
        super.onDestroyView();
    }
}
