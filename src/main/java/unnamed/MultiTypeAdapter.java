/*
 * One RecyclerView adapter serves five different lists: alarm rules, parameter search results,
 * recorded pulls, setup sections and snapshots. Each constructor fixes a mode from 0 to 4 and
 * stores the host fragment, and every adapter callback switches on that mode. onCreateViewHolder
 * builds each row's view tree in code and wraps it in a holder class for that mode.
 * onBindViewHolder casts both the holder and the list item back to that mode's types, fills the
 * views from the current theme palette, and attaches click handlers that call back into the host.
 * The public items list is the only data the adapter reads; hosts assign it directly, and the
 * element type must match the mode.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.ecupulse.app.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

// Adapter shared by several screens; viewType selects which screen's rows it builds and binds.
public final class MultiTypeAdapter extends RecyclerView.Adapter {
    /**
     * Adapter-wide mode fixed by the constructor: 0 alarms, 1 parameter search, 2 pulls, 3 setup,
     * 4 snapshots. It is separate from the per-item view type that RecyclerView passes to
     * onCreateViewHolder. Every switch sends values above 3 to its default branch, which is the
     * snapshot mode.
     */
    public final int viewType;
    /**
     * Raw list whose element type depends on the mode: ListRow in mode 0, PresetDraft in 1,
     * PullItem in 2, SetupSection in 3 and LabelSource in 4. In mode 4, getItemCount and bind cast
     * it to ArrayList, so a value assigned in that mode must be an ArrayList or those casts throw
     * ClassCastException.
     */
    public List items;
    /**
     * Host fragment, cast back to its concrete class in both create and bind according to the
     * mode. Each constructor pairs one host class with one mode, which keeps those casts valid.
     */
    public final androidx.fragment.app.Fragment host;

    /**
     * Alarm list mode; it starts with an empty immutable list until the host assigns rows.
     */
    public MultiTypeAdapter(AlarmListFragment fragment) {
        this.viewType = 0;
        this.host = fragment;
        this.items = EmptyList.INSTANCE;
    }

    public MultiTypeAdapter(ParameterSearchDialog parameterSearchDialog) {
        this.viewType = 1;
        this.host = parameterSearchDialog;
        this.items = EmptyList.INSTANCE;
    }

    public MultiTypeAdapter(PullsListFragment pullsListFragment) {
        this.viewType = 2;
        this.host = pullsListFragment;
        this.items = EmptyList.INSTANCE;
    }

    public MultiTypeAdapter(SetupFragment setupFragment) {
        this.viewType = 3;
        this.host = setupFragment;
        this.items = EmptyList.INSTANCE;
    }

    /**
     * Snapshot mode starts with a mutable ArrayList rather than EmptyList because every read in
     * this mode casts items to ArrayList.
     */
    public MultiTypeAdapter(SnapshotsFragment snapshotsFragment) {
        this.viewType = 4;
        this.host = snapshotsFragment;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return ((List) this.items).size();
            case 1:
                return ((List) this.items).size();
            case 2:
                return ((List) this.items).size();
            case 3:
                return ((List) this.items).size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        switch (this.viewType) {
            case 0:
                ListRow listRow = (ListRow) ((List) this.items).get(i);
                if (!(listRow instanceof HeaderRow)) {
                    if (listRow instanceof RuleHolder) {
                        return 1;
                    }
                    Preconditions.fail();
                }
                return 0;
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int i) {
        // i2 holds the mode here, and the pull branch later reuses the same variable for the
        // stripe color.
        int i2 = this.viewType;
        // ACCENT is the tone shared by the DEMO chip on pull rows and the PULL chip on snapshot
        // rows.
        StatusTone statusTone = StatusTone.ACCENT;
        androidx.fragment.app.Fragment baseFragment = this.host;
        switch (i2) {
            case 0:
                ListRow listRow = (ListRow) ((List) this.items).get(i);
                if (listRow instanceof HeaderRow) {
                    TextRowViewHolder textRowViewHolder = (TextRowViewHolder) holder;
                    AlarmSeverity severity = ((HeaderRow) listRow).severity;
                    // Calling getClass() on the severity throws NullPointerException if it is
                    // null, so a header without a severity fails before any view changes.
                    severity.getClass();
                    TextView textView = textRowViewHolder.label;
                    String str;
                    // AlarmSeverity ordinals 0, 1 and 2 map to HIGH, MED and LOW; any other ordinal
                    // stops the bind.
                    switch (severity.ordinal()) {
                        case 0:
                            str = "HIGH";
                            break;
                        case 1:
                            str = "MED";
                            break;
                        case 2:
                            str = "LOW";
                            break;
                        default:
                            Preconditions.fail();
                            return;
                    }
                    textView.setText(str);
                    // The header color comes from the fragment that owns the holder, so it matches
                    // the stripe color that rule rows get for the same severity.
                    textView.setTextColor(AlarmListFragment.levelColor(textRowViewHolder.owner, severity));
                } else if (listRow instanceof RuleHolder) {
                    RowViewHolder rowViewHolder = (RowViewHolder) holder;
                    AlarmRule alarmRule = ((RuleHolder) listRow).rule;
                    alarmRule.getClass();
                    // The enabled flag drives three things below: the row alpha, the switch state
                    // and the "Enabled"/"Disabled" part of the content description.
                    boolean z = alarmRule.enabled;
                    EcuStatusPanel ecuStatusPanel = rowViewHolder.binding;
                    View view = (View) ecuStatusPanel.alertPaint;
                    LinearLayout linearLayout = (LinearLayout) ecuStatusPanel.accentPaint;
                    TextView textView2 = (TextView) ecuStatusPanel.footerPaint;
                    EmberSwitch emberSwitch = (EmberSwitch) ecuStatusPanel.valuePaint;
                    LinearLayout linearLayout2 = (LinearLayout) ecuStatusPanel.backgroundPaint;
                    AlarmListFragment alarmListFragment = rowViewHolder.adapter;
                    // The stripe color comes from the rule's severity through the same levelColor
                    // helper the headers use.
                    view.setBackgroundColor(AlarmListFragment.levelColor(alarmListFragment, alarmRule.severity));
                    TextView textView3 = (TextView) ecuStatusPanel.labelPaint;
                    String str2 = alarmRule.name;
                    // A blank name is shown as "UNNAMED", but the content description further down
                    // uses the raw name as it is.
                    textView3.setText(StringUtils.isBlank(str2) ? "UNNAMED" : str2);
                    // Subtitle rules: with no conditions the text is "NO CONDITIONS". Otherwise
                    // each condition is formatted through SwitchedCallback and joined by
                    // joinLimited with trailing argument 30, using "   OR   " when mode is ANY and
                    // a middle dot otherwise. An arm condition adds "   ·   ONLY WHILE
                    // <condition>". The whole string is then uppercased with Locale.US so the
                    // device locale cannot change the letters. Example: conditions "rpm > 6000"
                    // and "boost > 20" in ANY mode give "RPM > 6000   OR   BOOST > 20".
                    String upperUs = alarmRule.conditions.isEmpty() ? "NO CONDITIONS" : (CollectionUtils2.joinLimited(alarmRule.conditions, alarmRule.mode == MatchMode.ANY ? "   OR   " : "   \u00b7   ", null, null, new SwitchedCallback(1, alarmListFragment), 30) + (alarmRule.armCondition != null ? "   \u00b7   ONLY WHILE ".concat(alarmListFragment.formatCondition(alarmRule.armCondition)) : "")).toUpperCase(Locale.US);
                    textView2.setText(upperUs);
                    // A disabled rule dims its row to 45% opacity instead of hiding it, so it
                    // stays tappable.
                    linearLayout2.setAlpha(!z ? 0.45f : 1.0f);
                    // The listener is cleared before updateChecked. That way the switch state set
                    // for this rule cannot reach a listener left over from the rule this recycled
                    // row showed before.
                    emberSwitch.setOnCheckedChanged(null);
                    emberSwitch.updateChecked(z, false);
                    // The new listener is attached only after the state is set, so only user
                    // toggles reach it. It captures this rule and holder.
                    emberSwitch.setOnCheckedChanged(new SettingsSaveAction(alarmListFragment, alarmRule, rowViewHolder, 0));
                    // The container is emptied and hidden on every bind so views added for an
                    // earlier item do not remain on a reused row.
                    linearLayout.removeAllViews();
                    linearLayout.setVisibility(View.GONE);
                    // The spoken description is built in a fixed order: name, subtitle, enabled
                    // state, then "Latching. " and "Voice alert. " when those apply, then the
                    // hint. Example: an enabled, latching rule "Boost" gives "Boost. <subtitle>.
                    // Enabled. Latching. Open rule editor."
                    linearLayout2.setContentDescription(str2 + ". " + ((Object) textView2.getText()) + ". " + (z ? "Enabled" : "Disabled") + ". " + (alarmRule.latching ? "Latching. " : "") + (alarmRule.actions.voice ? "Voice alert. " : "") + "Open rule editor.");
                    linearLayout2.setOnClickListener(new ActionClickListener3(alarmListFragment, 2, alarmRule));
                } else {
                    Preconditions.fail();
                }
                break;
            case 1:
                // Search results have a single row kind: a title plus a subtitle line.
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                PresetDraft presetDraft = (PresetDraft) ((List) this.items).get(i);
                textViewHolder.titleView.setText(presetDraft.title);
                // The subtitle is the name joined to the subtitle by concatStrings with a middle
                // dot when the subtitle is not blank, or the name alone otherwise. " ·
                // UNCONFIRMED" is appended when the draft is unconfirmed. Example: name "Boost",
                // subtitle "psi", unconfirmed gives "Boost · psi · UNCONFIRMED".
                textViewHolder.subtitleView.setText((!StringUtils.isBlank(presetDraft.subtitle) ? CompatUtil.concatStrings(presetDraft.name, " \u00b7 ", presetDraft.subtitle) : presetDraft.name) + (presetDraft.unconfirmed ? " \u00b7 UNCONFIRMED" : ""));
                // The tap handler gets the dialog and this draft, so choosing a result goes
                // straight back to the dialog.
                textViewHolder.itemView.setOnClickListener(new ActionClickListener3((ParameterSearchDialog) baseFragment, 5, presetDraft));
                break;
            case 2:
                GarageRowViewHolder garageRowViewHolder = (GarageRowViewHolder) holder;
                PullsListFragment pullsListFragment = (PullsListFragment) baseFragment;
                EcuStatusPanel ecuStatusPanel2 = garageRowViewHolder.binding;
                PullItem pullItem = (PullItem) ((List) this.items).get(i);
                MutableStateFlow stateFlowImpl = ThemeHolder.themeFlow;
                // The palette is read once here for the selection tint, the card surface and the
                // placeholder text color. The stripe color below reads it again.
                EmberPalette emberPalette = ThemeHolder.currentPalette();
                PullMetadata pullMetadata = pullItem.meta;
                File file = pullItem.file;
                String formatLogSubtitle = "";
                ((TextView) ecuStatusPanel2.labelPaint).setText(pullMetadata != null ? pullMetadata.name : FileUtils.getNameWithoutExtension(file));
                ((TextView) ecuStatusPanel2.footerPaint).setText(PullsListFragment.formatLogSubtitle(pullItem));
                TextView textView4 = (TextView) ecuStatusPanel2.valuePaint;
                // The peaks line is built only when metadata exists; without it the line stays
                // empty. Each missing peak is skipped rather than shown as a blank.
                if (pullMetadata != null) {
                    ArrayList arrayList = new ArrayList();
                    PullPeaks pullPeaks = pullMetadata.peaks;
                    Number d = pullPeaks.maxBoostPsi;
                    if (d != null) {
                        // Boost is printed with one decimal in Locale.US. Example: 18.34 becomes
                        // "PK 18.3 PSI".
                        arrayList.add("PK " + String.format(Locale.US, "%.1f", Double.valueOf(d.doubleValue())) + " PSI");
                    }
                    Number num = pullPeaks.maxRpm;
                    if (num != null) {
                        // RPM is cast to int, which truncates, and then grouped with commas in
                        // Locale.US. Example: 6512.7 becomes "6,512 RPM".
                        arrayList.add(String.format(Locale.US, "%,d RPM", Integer.valueOf((int) num.doubleValue())));
                    }
                    Number d2 = pullPeaks.maxAfrAtWot;
                    // When maxAfrAtWot is absent, minAfrAtWot fills in, and both are labeled
                    // "LEAN". Example: max absent and min 11.2 gives "LEAN 11.2".
                    if (d2 == null) {
                        d2 = pullPeaks.minAfrAtWot;
                    }
                    if (d2 != null) {
                        arrayList.add("LEAN ".concat(String.format(Locale.US, "%.1f", Double.valueOf(d2.doubleValue()))));
                    }
                    // Present entries are joined with a middle dot by joinLimited, with trailing
                    // argument 62. Example: "PK 18.3 PSI · 6,512 RPM · LEAN 11.2".
                    formatLogSubtitle = CollectionUtils2.joinLimited(arrayList, " \u00b7 ", null, null, null, 62);
                }
                textView4.setText(formatLogSubtitle);
                View view2 = (View) ecuStatusPanel2.alertPaint;
                EmberPalette emberPalette2 = ThemeHolder.currentPalette();
                // A pull with no metadata gets the neutral hairline stripe.
                if (pullMetadata == null) {
                    i2 = emberPalette2.hairline;
                } else {
                    // Stripe color follows the highest flag level on the pull.
                    Iterator it = pullMetadata.flags.iterator();
                    // The scan starts from the first flag's severity, or null when there are no
                    // flags. Enum compareTo compares ordinals, so the loop keeps the largest.
                    // Example: ordinals 1, 0, 2 end at 2, which maps to danger.
                    Enum severity2 = it.hasNext() ? ((PullFlag) it.next()).severity : null;
                    while (it.hasNext()) {
                        Enum severity3 = ((PullFlag) it.next()).severity;
                        if (severity2.compareTo(severity3) < 0) {
                            severity2 = severity3;
                        }
                    }
                    // Ordinal 0 maps to hairline, 1 to accent and 2 to danger. No flags gives
                    // hairline.
                    if (severity2 != null) {
                        int ordinal = severity2.ordinal();
                        if (ordinal == 0) {
                            i2 = emberPalette2.hairline;
                        } else if (ordinal == 1) {
                            i2 = emberPalette2.accent;
                        } else if (ordinal == 2) {
                            i2 = emberPalette2.danger;
                        } else {
                            // Any other ordinal stops the bind at this point, so the rest of the
                            // row keeps whatever it showed before.
                            Preconditions.fail();
                            return;
                        }
                    } else {
                        i2 = emberPalette2.hairline;
                    }
                }
                view2.setBackgroundColor(i2);
                LinearLayout linearLayout3 = (LinearLayout) ecuStatusPanel2.accentPaint;
                // The selection is keyed by File. A selected pull gets the accent color passed
                // through withAlpha with 20, and any other pull gets the plain surface color.
                linearLayout3.setBackgroundColor(pullsListFragment.selection.contains(file) ? ThemeHolder.withAlpha(emberPalette.accent, 20) : emberPalette.surface);
                ViewGroup.LayoutParams layoutParams = linearLayout3.getLayoutParams();
                // The 1dp bottom gap between cards is applied only when the parent gave
                // margin-capable layout params. Otherwise the margin step is skipped.
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                if (marginLayoutParams != null) {
                    marginLayoutParams.bottomMargin = pullsListFragment.dpToPx(1.0f);
                    linearLayout3.setLayoutParams(marginLayoutParams);
                }
                // Tap and long-press both go to the fragment with this pull item.
                linearLayout3.setOnClickListener(new ActionClickListener3(pullsListFragment, 10, pullItem));
                linearLayout3.setOnLongClickListener(new LongClickHandler(pullsListFragment, pullItem, 0));
                LinearLayout linearLayout4 = (LinearLayout) ecuStatusPanel2.backgroundPaint;
                // Chips are rebuilt from scratch on each bind because a recycled row still holds
                // chips from its earlier pull.
                linearLayout4.removeAllViews();
                String name = file.getName();
                name.getClass();
                // A file name starting with "mock_" gets a DEMO chip, which sits before any flag
                // chips.
                if (StringUtils2.startsWith(name, "mock_", false)) {
                    StatusChipView statusChipView = new StatusChipView(pullsListFragment.requireContext());
                    statusChipView.setLabelAndStatus("DEMO", statusTone);
                    linearLayout4.addView(statusChipView);
                }
                // Without metadata, a small "analyzing" text takes the place of flag chips.
                if (pullMetadata == null) {
                    TextView textView5 = new TextView(pullsListFragment.requireContext());
                    Typeface regularTypeface = pullsListFragment.getRegularTypeface();
                    Typeface load;
                    // API 28 and later take the weight-500 typeface from FontHelper.create. Older
                    // versions load it through FontHelper.loader, which needs
                    // AppGlobals.appContext to be set, checks that the weight is within 1 to 1000,
                    // and falls back to Typeface.DEFAULT when there is no base typeface.
                    if (Build.VERSION.SDK_INT >= 28) {
                        load = FontHelper.create(regularTypeface, 500);
                        load.getClass();
                    } else {
                        Context context = AppGlobals.appContext;
                        if (context == null) {
                            // An unset application context throws here instead of loading a font
                            // with a null context.
                            Intrinsics.throwUninitializedPropertyAccessException("appContext");
                            throw null;
                        }
                        FontCompatLoader fontCompatLoader = FontHelper.loader;
                        CollectionUtils.checkRange(500, 1, 1000, "weight");
                        if (regularTypeface == null) {
                            regularTypeface = Typeface.DEFAULT;
                        }
                        load = FontHelper.loader.load(context, regularTypeface, 500);
                        load.getClass();
                    }
                    textView5.setTypeface(load);
                    textView5.setTextSize(10.0f);
                    textView5.setTextColor(emberPalette.textFaint);
                    textView5.setText(textView5.getResources().getString(R.string.lint_ui_analyzing_9f9bea));
                    linearLayout4.addView(textView5);
                } else {
                    ArrayList flagLabels = EventDetector.flagLabels(pullMetadata);
                    // A pull with metadata but no flag labels shows a single neutral "NO FLAGS"
                    // chip.
                    if (flagLabels.isEmpty()) {
                        StatusChipView statusChipView2 = new StatusChipView(pullsListFragment.requireContext());
                        statusChipView2.setLabelAndStatus("NO FLAGS", StatusTone.NEUTRAL);
                        linearLayout4.addView(statusChipView2);
                    } else {
                        // At most three flag chips are shown, each with a 1dp top margin. They
                        // keep the label and tone from each Pair.
                        Iterator it2 = CollectionUtils2.takeFirst(flagLabels, 3).iterator();
                        while (it2.hasNext()) {
                            Pair pair2 = (Pair) it2.next();
                            String str3 = (String) pair2.getFirst();
                            StatusTone statusTone2 = (StatusTone) pair2.getSecond();
                            StatusChipView statusChipView3 = new StatusChipView(pullsListFragment.requireContext());
                            statusChipView3.setLabelAndStatus(str3, statusTone2);
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams2.topMargin = pullsListFragment.dpToPx(1.0f);
                            statusChipView3.setLayoutParams(layoutParams2);
                            linearLayout4.addView(statusChipView3);
                        }
                        // Labels beyond three collapse into one neutral count chip. Example: five
                        // labels show three chips followed by "+2".
                        if (flagLabels.size() > 3) {
                            StatusChipView statusChipView4 = new StatusChipView(pullsListFragment.requireContext());
                            statusChipView4.setLabelAndStatus("+" + (flagLabels.size() - 3), StatusTone.NEUTRAL);
                            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams3.topMargin = pullsListFragment.dpToPx(1.0f);
                            statusChipView4.setLayoutParams(layoutParams3);
                            linearLayout4.addView(statusChipView4);
                        }
                    }
                }
                // A coroutine is started only when metadata exists and paramCount is still null.
                // It is started again on every bind for as long as paramCount stays null. Its
                // scope comes from the fragment's view lifecycle owner, and it receives this item,
                // the fragment and this row's binding.
                if (pullMetadata == null || pullItem.paramCount != null) {
                    break;
                } else {
                    EcuPulseUtils.startCoroutineDeferred(CollectionUtils.lifecycleScopeOf(pullsListFragment.getViewLifecycleOwner()), null, null, new ObdSessionCoroutine(pullItem, pullsListFragment, ecuStatusPanel2, null, 21), 3);
                    break;
                }
            case 3:
                BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
                // Setup rows show a section's title and description, and tapping one hands the
                // section to the fragment.
                SetupFragment setupFragment = (SetupFragment) baseFragment;
                ContinuationState continuationState = bindingViewHolder.binding;
                SetupSection setupSection = (SetupSection) ((List) this.items).get(i);
                ((TextView) continuationState.titleView).setText(setupSection.title);
                ((TextView) continuationState.descriptionView).setText(setupSection.description);
                LinearLayout linearLayout5 = (LinearLayout) continuationState.rowView;
                ViewGroup.LayoutParams layoutParams4 = linearLayout5.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams2 = layoutParams4 instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams4 : null;
                if (marginLayoutParams2 != null) {
                    // The bottom gap never drops below 1 pixel. Max guards the case where the dp
                    // conversion returns 0 on a low-density screen.
                    marginLayoutParams2.bottomMargin = Math.max(1, setupFragment.dpToPx(1.0f));
                    linearLayout5.setLayoutParams(marginLayoutParams2);
                }
                linearLayout5.setOnClickListener(new ActionClickListener3(setupSection, 14, setupFragment));
                break;
            default:
                // Snapshot mode has two row kinds under one holder: a Snapshot2 with a colored tag
                // and values, or a PullRow with a "P" tag and its log path.
                SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;
                LabelSource labelSource = (LabelSource) ((ArrayList) this.items).get(i);
                View view3 = summaryViewHolder.itemView;
                TextView textView6 = summaryViewHolder.detailView;
                TextView textView7 = summaryViewHolder.valuesView;
                StatusChipView statusChipView5 = summaryViewHolder.pullChip;
                TextView textView8 = summaryViewHolder.tagView;
                SnapshotsFragment snapshotsFragment = summaryViewHolder.owner;
                // Calling getClass() throws NullPointerException if the list holds a null entry.
                labelSource.getClass();
                MutableStateFlow stateFlowImpl2 = ThemeHolder.themeFlow;
                EmberPalette emberPalette3 = ThemeHolder.currentPalette();
                if (labelSource instanceof Snapshot2) {
                    Snapshot2 snapshot2 = (Snapshot2) labelSource;
                    String str4 = snapshot2.triggerParamId;
                    SimpleDateFormat simpleDateFormat = SnapshotsFragment.timeFormat;
                    EmberPalette emberPalette4 = ThemeHolder.currentPalette();
                    Locale locale = Locale.ROOT;
                    // The trigger id and display name are lowercased with Locale.ROOT so the
                    // keyword matching below works the same under any device locale.
                    String lowercase = CompatUtil.concatStrings(str4, " ", snapshot2.triggerDisplayName).toLowerCase(locale);
                    lowercase.getClass();
                    // The tag letter is chosen by the first rule that matches: "alarm ·" gives A
                    // on danger; knock, fbkc or a trigger id equal to "E10" gives K on danger;
                    // lean or afr gives L on accent; dtc or mil gives D; iam gives I; rough gives
                    // R; anything else gives S. Example: "alarm · knock" gives A, not K. The E10
                    // check compares the raw id, not the lowercased text.
                    Pair tagSpec = StringUtils.containsText(lowercase, "alarm \u00b7", false) ? new Pair("A", emberPalette4.danger) : (StringUtils.containsText(lowercase, "knock", false) || StringUtils.containsText(lowercase, "fbkc", false) || Intrinsics.areEqual(str4, "E10")) ? new Pair("K", emberPalette4.danger) : (StringUtils.containsText(lowercase, "lean", false) || StringUtils.containsText(lowercase, "afr", false)) ? new Pair("L", emberPalette4.accent) : (StringUtils.containsText(lowercase, "dtc", false) || StringUtils.containsText(lowercase, "mil", false)) ? new Pair("D", emberPalette4.textSecondary) : StringUtils.containsText(lowercase, "iam", false) ? new Pair("I", emberPalette4.accent) : StringUtils.containsText(lowercase, "rough", false) ? new Pair("R", emberPalette4.accent) : new Pair("S", emberPalette4.textSecondary);
                    textView8.setText((CharSequence) tagSpec.getFirst());
                    textView8.setBackgroundColor(((Number) tagSpec.getSecond()).intValue());
                    // The tag text uses the palette background color so it stands out against its
                    // colored badge.
                    textView8.setTextColor(emberPalette3.background);
                    ArrayList arrayList2 = new ArrayList();
                    LinkedHashMap map = snapshot2.values;
                    // The trigger parameter's value comes first, as label then value, and only
                    // when the snapshot has a value under that id.
                    if (str4 != null) {
                        Double d3 = (Double) map.get(str4);
                        if (d3 != null) {
                            arrayList2.add(SnapshotsFragment.shortLabel(snapshotsFragment.resolveLabel(snapshot2, str4)) + " " + SnapshotsFragment.formatValue(d3.doubleValue()));
                        }
                    }
                    // The other keys exclude the trigger id, so it is not listed twice.
                    Iterable keySet = map.keySet();
                    ArrayList arrayList3 = new ArrayList();
                    for (Object obj : keySet) {
                        if (!Intrinsics.areEqual((String) obj, str4)) {
                            arrayList3.add(obj);
                        }
                    }
                    // The remaining keys are filtered by keysMatching with a CallbackRouter, and
                    // the first two are kept. They print value first, then label. The line
                    // therefore shows at most three entries.
                    for (String str5 : (List<String>) CollectionUtils2.takeFirst(SensorSeriesUtil.keysMatching(arrayList3, new CallbackRouter(snapshotsFragment, 12, snapshot2)), 2)) {
                        Double d4 = (Double) map.get(str5);
                        if (d4 != null) {
                            arrayList2.add(SnapshotsFragment.formatValue(d4.doubleValue()) + " " + SnapshotsFragment.shortLabel(snapshotsFragment.resolveLabel(snapshot2, str5)));
                        }
                    }
                    // An empty list shows an em dash. Otherwise entries are joined by joinLimited
                    // with trailing argument 62.
                    textView7.setText(arrayList2.isEmpty() ? "—" : CollectionUtils2.joinLimited(arrayList2, "  ·  ", null, null, null, 62));
                    Resources resources = textView6.getResources();
                    // The detail line formats a string resource with the relative time and the
                    // fixed longs 2 and 1.
                    textView6.setText(resources.getString(R.string.lint_ui_1_s_2_s_s_pre_3_6fcbbf, new Object[]{SnapshotsFragment.relativeTime(snapshotsFragment, snapshot2.timestampMillis), 2L, 1L}));
                    // The PULL chip appears only when pullsById has metadata for this snapshot's
                    // id. It is hidden otherwise, which also clears a chip left on a recycled row.
                    PullMetadata pullMetadata2 = (PullMetadata) snapshotsFragment.pullsById.get(snapshot2.id);
                    if (pullMetadata2 != null) {
                        statusChipView5.setVisibility(View.VISIBLE);
                        statusChipView5.setLabelAndStatus("PULL", statusTone);
                        statusChipView5.setContentDescription("Associated recording: " + pullMetadata2.name + ". Open snapshot for recording actions.");
                    } else {
                        statusChipView5.setVisibility(View.GONE);
                    }
                    view3.setOnClickListener(new ActionClickListener3(snapshotsFragment, 17, snapshot2));
                } else if (labelSource instanceof PullRow) {
                    // Pull rows use a fixed "P" tag on accent instead of the keyword rules.
                    textView8.setText("P");
                    textView8.setBackgroundColor(emberPalette3.accent);
                    textView8.setTextColor(emberPalette3.background);
                    PullRow pullRow = (PullRow) labelSource;
                    // The log path has its whitespace collapsed and is then truncated by
                    // StringUtils.truncate to 48.
                    textView7.setText(StringUtils.truncate(StringUtils.collapseWhitespace(pullRow.logFilePath), 48));
                    textView6.setText(textView6.getResources().getString(R.string.lint_ui_1_s_2_s_s_pull_d7d7f7, new Object[]{SnapshotsFragment.relativeTime(snapshotsFragment, pullRow.timestampMillis), pullRow.durationSec}));
                    // Pull rows never show the chip, so it is hidden here in case a reused row had
                    // it visible.
                    statusChipView5.setVisibility(View.GONE);
                    // This listener gets only the fragment and a code, not the row item.
                    view3.setOnClickListener(new ActionClickListener4(20, snapshotsFragment));
                } else {
                    Preconditions.fail();
                }
                break;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int i2 = this.viewType;
        androidx.fragment.app.Fragment baseFragment = this.host;
        switch (i2) {
            case 0:
                AlarmListFragment alarmListFragment = (AlarmListFragment) baseFragment;
                SynchronizedLazy lazyValue = alarmListFragment.bodyTypeface;
                // getItemViewType returns only 1 here for rule rows, so any non-zero value is
                // treated as a rule row.
                if (i != 0) {
                    Context requireContext = alarmListFragment.requireContext();
                    LinearLayout linearLayout = new LinearLayout(requireContext);
                    // The rule row is a horizontal line, left to right: a toPx(3)-wide full-height
                    // stripe, a 44 by 44 switch with a 6 start margin, a text column and a
                    // trailing container.
                    linearLayout.setOrientation(0);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    // The row is made clickable and focusable because bind attaches the editor
                    // click and a spoken description to a view in this tree.
                    linearLayout.setClickable(true);
                    linearLayout.setFocusable(true);
                    linearLayout.setMinimumHeight(alarmListFragment.toPx(64));
                    linearLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    Context requireContext2 = alarmListFragment.requireContext();
                    View view = new View(requireContext2);
                    linearLayout.addView(view, new LinearLayout.LayoutParams(alarmListFragment.toPx(3), LinearLayout.LayoutParams.MATCH_PARENT));
                    Context requireContext3 = alarmListFragment.requireContext();
                    EmberSwitch emberSwitch = new EmberSwitch(requireContext3);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(alarmListFragment.toPx(44), alarmListFragment.toPx(44));
                    layoutParams.setMarginStart(alarmListFragment.toPx(6));
                    linearLayout.addView(emberSwitch, layoutParams);
                    Context requireContext4 = alarmListFragment.requireContext();
                    LinearLayout linearLayout2 = new LinearLayout(requireContext4);
                    linearLayout2.setOrientation(1);
                    linearLayout2.setPadding(alarmListFragment.toPx(8), alarmListFragment.toPx(8), alarmListFragment.toPx(8), alarmListFragment.toPx(8));
                    Context requireContext5 = alarmListFragment.requireContext();
                    TextView textView = new TextView(requireContext5);
                    // The lazy body typeface is resolved on first use and then shared by every
                    // header and rule title.
                    textView.setTypeface((Typeface) lazyValue.getValue());
                    textView.setTextSize(15.0f);
                    textView.setMaxLines(1);
                    MutableStateFlow stateFlowImpl = ThemeHolder.themeFlow;
                    textView.setTextColor(ThemeHolder.currentPalette().textPrimary);
                    Context requireContext6 = alarmListFragment.requireContext();
                    TextView textView2 = new TextView(requireContext6);
                    textView2.setTypeface((Typeface) alarmListFragment.monoTypeface.getValue());
                    textView2.setTextSize(11.0f);
                    textView2.setLetterSpacing(0.05f);
                    textView2.setTextColor(ThemeHolder.currentPalette().textSecondary);
                    textView2.setPadding(0, alarmListFragment.toPx(2), 0, 0);
                    linearLayout2.addView(textView);
                    linearLayout2.addView(textView2);
                    // Width 0 with weight 1 lets the text column take all the width the stripe,
                    // switch and trailing container leave over.
                    linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    Context requireContext7 = alarmListFragment.requireContext();
                    LinearLayout linearLayout3 = new LinearLayout(requireContext7);
                    linearLayout3.setOrientation(0);
                    linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
                    // The trailing container starts empty. Bind clears a container on every call.
                    linearLayout3.setPadding(0, 0, alarmListFragment.toPx(14), 0);
                    linearLayout.addView(linearLayout3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // EcuStatusPanel bundles the row, stripe, switch, both text views and the
                    // trailing container so bind can reach them without findViewById.
                    return new RowViewHolder(alarmListFragment, new EcuStatusPanel(linearLayout, view, emberSwitch, textView, textView2, linearLayout3));
                }
                Context requireContext8 = alarmListFragment.requireContext();
                TextView textView3 = new TextView(requireContext8);
                textView3.setTypeface((Typeface) lazyValue.getValue());
                // The header's text and color are set in bind. Here it only gets its caps, spacing
                // and 16/16/16/6 padding.
                textView3.setAllCaps(true);
                textView3.setLetterSpacing(0.2f);
                textView3.setTextSize(11.0f);
                textView3.setPadding(alarmListFragment.toPx(16), alarmListFragment.toPx(16), alarmListFragment.toPx(16), alarmListFragment.toPx(6));
                textView3.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new TextRowViewHolder(alarmListFragment, textView3);
            case 1:
                // Search rows are a vertical stack with at least dpToPx(48) height: a 13sp primary
                // title over a 10sp secondary subtitle, both full width.
                Context context = viewGroup.getContext();
                LinearLayout linearLayout4 = new LinearLayout(context);
                ParameterSearchDialog parameterSearchDialog = (ParameterSearchDialog) baseFragment;
                linearLayout4.setOrientation(1);
                linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout4.setMinimumHeight(parameterSearchDialog.dpToPx(48));
                linearLayout4.setPadding(parameterSearchDialog.dpToPx(16), parameterSearchDialog.dpToPx(8), parameterSearchDialog.dpToPx(16), parameterSearchDialog.dpToPx(8));
                // The row is clickable because bind attaches the result selection to itemView.
                linearLayout4.setClickable(true);
                linearLayout4.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                Context context2 = viewGroup.getContext();
                TextView textView4 = new TextView(context2);
                textView4.setTypeface((Typeface) parameterSearchDialog.labelFont.getValue());
                textView4.setTextSize(13.0f);
                MutableStateFlow stateFlowImpl2 = ThemeHolder.themeFlow;
                textView4.setTextColor(ThemeHolder.currentPalette().textPrimary);
                Context context3 = viewGroup.getContext();
                TextView textView5 = new TextView(context3);
                textView5.setTypeface((Typeface) parameterSearchDialog.statusFont.getValue());
                textView5.setTextSize(10.0f);
                textView5.setLetterSpacing(0.04f);
                textView5.setTextColor(ThemeHolder.currentPalette().textSecondary);
                textView5.setPadding(0, parameterSearchDialog.dpToPx(2), 0, 0);
                linearLayout4.addView(textView4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout4.addView(textView5, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                return new TextViewHolder(linearLayout4, textView4, textView5);
            case 2:
                PullsListFragment pullsListFragment = (PullsListFragment) baseFragment;
                Context context4 = viewGroup.getContext();
                context4.getClass();
                // The pull row is built inside EcuStatusPanel from the fragment and the parent's
                // context, and the holder keeps it as its binding.
                return new GarageRowViewHolder(new EcuStatusPanel(pullsListFragment, context4));
            case 3:
                SetupFragment setupFragment = (SetupFragment) baseFragment;
                Object obj = ContinuationState.marker;
                Context context5 = viewGroup.getContext();
                context5.getClass();
                // The setup row is built inside ContinuationState in the same way, and bind reads
                // its title, description and row views.
                return new BindingViewHolder(new ContinuationState(setupFragment, context5));
            default:
                MutableStateFlow stateFlowImpl3 = ThemeHolder.themeFlow;
                // The palette is read once at creation, and the row background is set from it
                // here. Bind does not reset the background, so a row keeps the surface color from
                // when it was built.
                EmberPalette emberPalette = ThemeHolder.currentPalette();
                Context context6 = viewGroup.getContext();
                LinearLayout linearLayout5 = new LinearLayout(context6);
                SnapshotsFragment snapshotsFragment = (SnapshotsFragment) baseFragment;
                linearLayout5.setOrientation(0);
                linearLayout5.setGravity(Gravity.CENTER_VERTICAL);
                linearLayout5.setBackgroundColor(emberPalette.surface);
                SimpleDateFormat simpleDateFormat = SnapshotsFragment.timeFormat;
                // The snapshot row is horizontal: a tag badge, a weighted text column and a status
                // chip, with 12/9/12/9 padding.
                linearLayout5.setPadding(snapshotsFragment.dp(12), snapshotsFragment.dp(9), snapshotsFragment.dp(12), snapshotsFragment.dp(9));
                RecyclerView.LayoutParams layoutParams2 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                // The bottom gap is at least 1 pixel so rows stay visually separated even when
                // dp(1) rounds to 0.
                layoutParams2.bottomMargin = Math.max(1, snapshotsFragment.dp(1));
                linearLayout5.setLayoutParams(layoutParams2);
                Context context7 = viewGroup.getContext();
                TextView textView6 = new TextView(context7);
                Typeface bodyTypeface = snapshotsFragment.bodyTypeface();
                Typeface load;
                // The tag badge loads a weight-700 typeface by the same two paths as pull
                // placeholders: FontHelper.create on API 28 and later, or FontHelper.loader with
                // the app context before that.
                if (Build.VERSION.SDK_INT >= 28) {
                    load = FontHelper.create(bodyTypeface, 700);
                    load.getClass();
                } else {
                    Context context8 = AppGlobals.appContext;
                    if (context8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                    FontCompatLoader fontCompatLoader2 = FontHelper.loader;
                    CollectionUtils.checkRange(700, 1, 1000, "weight");
                    if (bodyTypeface == null) {
                        bodyTypeface = Typeface.DEFAULT;
                    }
                    load = FontHelper.loader.load(context8, bodyTypeface, 700);
                    load.getClass();
                }
                textView6.setTypeface(load);
                // The badge text size is given explicitly in SP, and the badge is centered with a
                // 22 by 22 minimum so one-letter tags form a square.
                textView6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                textView6.setGravity(Gravity.CENTER);
                textView6.setMinimumWidth(snapshotsFragment.dp(22));
                textView6.setMinimumHeight(snapshotsFragment.dp(22));
                textView6.setPadding(snapshotsFragment.dp(3), 0, snapshotsFragment.dp(3), 0);
                linearLayout5.addView(textView6, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Context context9 = viewGroup.getContext();
                LinearLayout linearLayout6 = new LinearLayout(context9);
                linearLayout6.setOrientation(1);
                linearLayout6.setPadding(snapshotsFragment.dp(10), 0, snapshotsFragment.dp(10), 0);
                // Both labels start empty and are filled in bind. The first is created with 500,
                // 9.5 and textPrimary, the second with 400, 8 and textFaint.
                TextView createLabel = snapshotsFragment.createText("", snapshotsFragment.bodyTypeface(), 500, 9.5f, emberPalette.textPrimary, 0.0f);
                TextView createLabel2 = snapshotsFragment.createText("", snapshotsFragment.bodyTypeface(), 400, 8.0f, emberPalette.textFaint, 0.0f);
                linearLayout6.addView(createLabel);
                linearLayout6.addView(createLabel2);
                // Width 0 with weight 1 gives the labels all the width between the badge and the
                // chip.
                linearLayout5.addView(linearLayout6, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                Context context10 = viewGroup.getContext();
                // The chip is added in its default state. Bind shows or hides it for each row.
                StatusChipView statusChipView = new StatusChipView(Objects.requireNonNull(context10));
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams3.gravity = Gravity.CENTER_VERTICAL;
                linearLayout5.addView(statusChipView, layoutParams3);
                // The holder receives the fragment, the row, the badge, both labels and the chip,
                // and bind reads them back as its tag, values, detail and chip views.
                return new SummaryViewHolder(snapshotsFragment, linearLayout5, textView6, createLabel, createLabel2, statusChipView);
        }
    }
}
