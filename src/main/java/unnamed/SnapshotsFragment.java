/*
 * Builds the snapshots screen entirely in code: a title, a sideways-scrolling row of trigger
 * chips, a subtitle, a hairline divider, and a record list stacked under an empty-state message.
 * The chips come from the saved connection selection, the repository's trigger mode and selected
 * preset name, and an optional "Custom" preset, and each chip's handlers call back into this
 * fragment. onCreateView must run before rebuildChips or addChip, since both read chipRow, which
 * only onCreateView assigns. onViewCreated then builds the chips and starts three SnapshotLoader
 * coroutines, and onResume asks the view model to refresh. Static helpers turn timestamps, numbers
 * and parameter names into short display text.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class SnapshotsFragment extends BaseFragment {

    /**
     * Resolves SnapshotViewModel on first use from the three suppliers passed in the constructor;
     * the rest of the fragment reaches it only through viewModel().
     */
    public final ViewModelLazy viewModelLazy;

    /**
     * The single adapter handed to the record list in onCreateView; it is built with this fragment
     * as its argument.
     */
    public final MultiTypeAdapter snapshotAdapter;

    /**
     * Computed once, on the first getValue() call, from ChipAction variant 5; headingTypefaceLazy
     * works the same way with variant 6.
     */
    public final SynchronizedLazy bodyTypefaceLazy;

    public final SynchronizedLazy headingTypefaceLazy;

    /**
     * Parameter id to display name, used by resolveLabel as its second lookup after the snapshot's
     * own names; it starts as the shared empty map.
     */
    public Map presetLabels;

    public Map triggerLabels;

    public Map labelOverrides;

    /** Snapshot id -> the recorded pull whose time window holds it (the row's PULL chip). */
    public Map pullsById = EmptyMaps.EMPTY;

    /** Snapshot id -> the file of the pull in pullsById (the detail screen's pull_path). */
    public Map filesById = EmptyMaps.EMPTY;

    /**
     * Assigned only in onCreateView, like emptyState and chipRow; every read checks for null and
     * throws an uninitialized-property exception instead of continuing.
     */
    public RecyclerView recordList;

    public TextView emptyState;

    public LinearLayout chipRow;
    /** Set once the screen has been resumed. */
    public boolean started;

    /**
     * Used by relativeTime only for timestamps a day or more old; its month abbreviation is
     * uppercased afterwards.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("MMM d HH:mm", Locale.US);

    /**
     * Grouped integer output in US style, so formatValue turns 12345.6 into "12,346".
     */
    public static final NumberFormat numberFormat = NumberFormat.getIntegerInstance(Locale.US);

    public SnapshotsFragment() {
        this.viewModelLazy = new ViewModelLazy(ClassRefs.of(SnapshotViewModel.class),
                new ViewModelSupplier(this, 0),
                new ViewModelSupplier(this, 2),
                new ViewModelSupplier(this, 1));
        this.snapshotAdapter = new MultiTypeAdapter(this);
        this.bodyTypefaceLazy = new SynchronizedLazy(new ChipAction(this, 5));
        this.headingTypefaceLazy = new SynchronizedLazy(new ChipAction(this, 6));
        this.presetLabels = EmptyMaps.EMPTY;
        this.triggerLabels = EmptyMaps.EMPTY;
        this.labelOverrides = EmptyMaps.EMPTY;
    }

    /**
     * Picks the coarsest unit that fits, flooring by integer division: a 150,000 ms difference
     * gives "2 MIN AGO" and 7,200,000 ms gives "2 HR AGO". A timestamp in the future makes diff
     * negative, so it also reads "JUST NOW".
     */
    public static final String relativeTime(SnapshotsFragment sf, long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "JUST NOW";
        if (diff < 3_600_000) {
            long mins = diff / 60_000;
            return mins + " MIN AGO";
        }
        if (diff < 86_400_000) {
            long hrs = diff / 3_600_000;
            return hrs + " HR AGO";
        }
        return timeFormat.format(new Date(timestamp)).toUpperCase(Locale.ROOT);
    }

    /**
     * The cast truncates, so at density 0.75 dp(1) is 0; the divider in onCreateView guards
     * against that with Math.max.
     */
    public final int dp(int v) {
        return (int) (v * this.getResources().getDisplayMetrics().density);
    }

    public final Typeface bodyTypeface() {
        return (Typeface)this.bodyTypefaceLazy.getValue();
    }

    public final SnapshotViewModel viewModel() {
        return (SnapshotViewModel)this.viewModelLazy.getValue();
    }

    /**
     * Returns a single-line TextView. Letter spacing is set only when positive, so passing 0 keeps
     * the platform default.
     */
    public final TextView createText(String text, Typeface typeface, int weight, float sizeSp, int color,
                                     float letterSpacing) {
        TextView tv = new TextView(this.requireContext());
        tv.setText(text);
        Typeface weighted;
        // Weighted typefaces are created natively from API 28, older versions go through the app context
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.create(typeface, weight);
        } else {
            // Before API 28 the weighted face is built through the application context, which must
            // already be set or this throws.
            Context context = AppGlobals.appContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            FontCompatLoader impl = FontHelper.impl;
            // Weights outside 1..1000 throw IllegalArgumentException on this path.
            androidx.core.util.Preconditions.checkArgumentInRange(weight, 1, 1000, "weight");
            // A null typeface falls back to the default family.
            Typeface family = typeface == null ? Typeface.DEFAULT : typeface;
            weighted = FontHelper.impl.createWithWeight(context, family, weight);
        }
        tv.setTypeface(weighted);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(color);
        tv.setMaxLines(1);
        if (letterSpacing > 0.0f) {
            tv.setLetterSpacing(letterSpacing);
        }
        return tv;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MutableStateFlow themeFlow = ThemeHolder.themeFlow;
        // Palette colours are read once here, so the views built below keep them until the view is
        // created again.
        EmberPalette palette = ThemeHolder.palette();
        LinearLayout root = new LinearLayout(this.requireContext());
        // Orientation 1 is vertical: title, chips, subtitle, divider, then the list area, in the
        // order they are added.
        root.setOrientation(1);
        root.setBackgroundColor(palette.background);
        TextView title = this.createText("SNAPSHOTS", (Typeface)this.headingTypefaceLazy.getValue(), 900, 14.0F,
                palette.textPrimary, 0.15F);
        title.setPadding(this.dp(14), this.dp(11), this.dp(14), this.dp(2));
        root.addView(title);
        HorizontalScrollView chipScroll = new HorizontalScrollView(this.requireContext());
        chipScroll.setHorizontalScrollBarEnabled(false);
        chipScroll.setPadding(this.dp(14), 0, this.dp(14), 0);
        LinearLayout chips = new LinearLayout(this.requireContext());
        chips.setOrientation(0);
        this.chipRow = chips;
        chipScroll.addView(chips);
        // The chip row sits in a horizontal scroller, so any number of chips overflows sideways
        // instead of wrapping.
        root.addView(chipScroll,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView subtitle = this.createText("2 S PRE / 1 S POST · 100 MS TRACE GRID · ECU RATE VARIES",
                this.bodyTypeface(), 500, 8.5F, palette.textFaint, 0.0F);
        subtitle.setPadding(this.dp(14), this.dp(6), this.dp(14), this.dp(9));
        root.addView(subtitle);
        View divider = new View(this.requireContext());
        int hairline = palette.hairline;
        divider.setBackgroundColor(hairline);
        // Keeps the divider at least one pixel tall when dp(1) truncates to 0.
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, this.dp(1))));
        RecyclerView records = new RecyclerView(this.requireContext());
        records.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        records.setAdapter(this.snapshotAdapter);
        records.setBackgroundColor(hairline);
        this.recordList = records;
        TextView emptyTv = this.createText(
                "NO SNAPSHOTS YET\n\nConnect an adapter and select an available event trigger above. Only one snapshot trigger is armed at a time.",
                this.bodyTypeface(), 500, 12.0F, palette.textSecondary, 0.0F);
        emptyTv.setGravity(Gravity.CENTER);
        emptyTv.setPadding(this.dp(24), this.dp(24), this.dp(24), this.dp(24));
        emptyTv.setBackgroundColor(palette.background);
        this.emptyState = emptyTv;
        Context ctx = this.requireContext();
        // The list and the empty text fill the same frame. The empty text is added second, so it
        // draws on top, and its opaque background hides the list while it is visible.
        ViewGroup recordContainer = new FrameLayout(ctx);
        RecyclerView list = this.recordList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recordList");
            throw null;
        }
        recordContainer.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView empty = this.emptyState;
        if (empty == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emptyState");
            throw null;
        }
        recordContainer.addView(empty, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives this frame all the vertical space left below the divider.
        root.addView(recordContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));

        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        started = true;
        AppUtils2.showFirstVisitHint(this, Screen.SNAPS);
        // Runs on every resume, not only the first, so the list is reloaded each time the screen
        // comes back.
        this.viewModel().refresh();
    }

    @Override
    public final void onViewCreated(View view) {
        // Safe to call here because onCreateView has already assigned chipRow.
        this.rebuildChips();
        // All three coroutines use this lifecycle owner's scope, so they are cancelled when that
        // lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.lifecycleOwner()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SnapshotLoader(this, null, 1));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.lifecycleOwner()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SnapshotLoader(this, null, 2));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.lifecycleOwner()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SnapshotLoader(this, null, 4));
    }

    /**
     * Clears the row and re-adds every chip in a fixed order: one per preset, then DTC, then the
     * custom preset if it exists, then the add/edit chip.
     */
    public final void rebuildChips() {
        LinearLayout row = this.chipRow;
        if (row == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chipRow");
            throw null;
        }
        row.removeAllViews();
        SharedPreferences prefs = this.requireContext().getApplicationContext().getSharedPreferences("connection_prefs", 0);
        ConnectionSelection selection = ConnectionPrefsCodec.decode(prefs.getString("connection_selection_v2", null));
        // When nothing is saved, or the saved text does not decode, a default selection is written
        // back so later reads find the same one.
        if (selection == null) {
            selection = new ConnectionSelection(VehicleFamily.SUBARU_SSM_KLINE, DiagnosticProtocol.SSM_KLINE, AdapterType.TACTRIX_OPENPORT_USB, true, new AutoDetectLocks(false, false, false));
            SharedPreferences.Editor ed = Hashing.editPreferences(prefs);
            ed.putString("connection_selection_v2", selection.toJson().toString());
            ed.apply();
        }
        Iterable mapped = PresetKeys.buildPresets(selection, null);
        int savedMode = this.viewModel().repository.prefs.getInt("trigger_mode",
                1);
        // The stored mode defaults to 1; only 0 means DTC, and any other value means
        // selected-trigger mode.
        TriggerMode mode = savedMode == 0 ? TriggerMode.DTC : TriggerMode.SELECTED_TRIGGER;
        String selectedName = this.viewModel().repository.prefs.getString("selected_preset_name",
                null);
        // A blank saved name is treated as no selection, so no preset chip can match it.
        if (selectedName != null && StringUtils.isBlank(selectedName)) {
            selectedName = null;
        }
        Iterator iterator = mapped.iterator();
        while (iterator.hasNext()) {
            PresetEntry preset = (PresetEntry)iterator.next();
            // A preset is marked selected only in selected-trigger mode with an exact name match,
            // so at most the matching names light up.
            boolean selected = mode == TriggerMode.SELECTED_TRIGGER && Intrinsics.areEqual(selectedName,
                    preset.name);
            String name = preset.name;
            String label = preset.label;
            String text = preset.detail;
            String chipTitle = label + " " + text + " " + name;
            Locale locale = Locale.ROOT;
            String lowerCase = chipTitle.toLowerCase(locale);
            // Keywords are checked in order and the first match wins. A preset whose label, detail
            // or name mentions both "afr" and "knock" becomes KNOCK. The "E10" test compares the
            // raw label exactly, while the others search the lowercased text.
            if (StringUtils.contains(lowerCase, "knock", false) || StringUtils.contains(lowerCase, "fbkc", false) || Intrinsics.areEqual(preset.label, "E10")) {
                chipTitle = "KNOCK";
            } else {
                if (StringUtils.contains(lowerCase, "iam", false)) {
                    chipTitle = "IAM DROP";
                } else {
                    if (StringUtils.contains(lowerCase, "rough", false)) {
                        chipTitle = "ROUGHNESS";
                    } else {
                        if (StringUtils.contains(lowerCase, "lean", false) || StringUtils.contains(lowerCase, "afr", false)) {
                            chipTitle = "LEAN";
                        } else {
                            chipTitle = name.toUpperCase(locale);
                        }
                    }
                }
            }
            // Each preset chip gets a click handler bound to that preset and no long-click
            // handler.
            this.addChip(chipTitle, selected, null, new TriggerClickHandler(this, 13, preset));
        }
        String obdLabel = "DTC";
        boolean selected = mode == TriggerMode.DTC;
        // The DTC chip is always shown and is marked selected exactly when the mode is DTC.
        this.addChip(obdLabel, selected, null, new ChipAction(this, 0));
        CustomPreset existing = this.viewModel().repository.loadPreset("Custom");
        SnapshotTrigger trigger = existing == null ? null : existing.triggerConfig;
        // The custom chip appears only when a "Custom" preset is stored and has a trigger
        // configuration; it gets both long-click and click handlers.
        if (existing != null && trigger != null) {
            selected = mode == TriggerMode.SELECTED_TRIGGER && Intrinsics.areEqual(selectedName, "Custom");
            // Only LESS_THAN shows "<"; every other comparison shows ">".
            String comparison = trigger.comparison == ThresholdComparison.LESS_THAN ? "<" : ">";
            String logSuffix = existing.action == StartMode.START_LOG ?
                    " · LOG " + existing.logDurationSec + "S" :
                    "";
            String displayName = trigger.displayName;
            if (StringUtils.isBlank(displayName)) {
                // A blank display name falls back to the raw parameter id.
                displayName = trigger.paramId;
            }
            Locale locale = Locale.US;
            String upperName = displayName.toUpperCase(locale);
            double thresholdValue = trigger.threshold;
            // Whole thresholds drop the decimals (4000.0 becomes "4000"); others keep one place
            // (14.56 becomes "14.6").
            String threshold = thresholdValue == Math.floor(thresholdValue) ? String.format(locale, "%.0f", thresholdValue) : String.format(locale, "%.1f", thresholdValue);
            // With a threshold of 15 and START_LOG for 30 seconds, a trigger named afr reads
            // "CUSTOM · AFR > 15 · LOG 30S".
            String customTitle = "CUSTOM · " +
                    upperName +
                    ' ' +
                    comparison +
                    ' ' +
                    threshold +
                    logSuffix;
            this.addChip(customTitle, selected, new ChipAction(this, 1), new ChipAction(this, 2));
        }
        // The last chip shows ✎ when a custom trigger exists and "+ CUSTOM" otherwise, and it is
        // never marked selected.
        this.addChip(trigger != null ? "✎" : "+ CUSTOM", false, null,
                new ChipAction(this, 3));
    }

    /**
     * A selected chip gets " ✓" appended and the accent tone. The long-click listener is attached
     * only when a handler is given, and each chip is followed by a 6 dp gap.
     */
    public final void addChip(String label, boolean selected, ValueSupplier longClickHandler,
                              ValueSupplier clickHandler) {
        StatusChipView chip = new StatusChipView(this.requireContext());
        chip.setLabelAndStatus(selected ? label.concat(" ✓") : label, selected ? StatusTone.ACCENT : StatusTone.NEUTRAL);
        chip.setOnClickListener(new ActionClickListener2(clickHandler, 17));
        if (longClickHandler != null) {
            chip.setOnLongClickListener(new LongClickAdapter(1, longClickHandler));
        }

        LinearLayout row = this.chipRow;
        if (row == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chipRow");
            throw null;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(this.dp(6));
        params.gravity = Gravity.CENTER_VERTICAL;
        row.addView(chip, params);
    }

    /**
     * Looks up a name in a fixed order: the snapshot's own parameter names, then presetLabels,
     * then the trigger's display name (only for the trigger parameter, and only if set), and
     * finally the raw id.
     */
    public final String resolveLabel(Snapshot2 lbl, String param) {
        String dbName = (String)lbl.paramNames.get(param);
        if (dbName != null) return dbName;
        String friendly = (String)this.presetLabels.get(param);
        if (friendly != null) return friendly;
        if (Intrinsics.areEqual(param, lbl.triggerParamId)) {
            String triggerName = lbl.triggerDisplayName;
            if (triggerName != null) return triggerName;
        }
        return param;
    }

    /**
     * NaN shows as "—". Values from 1000 up are grouped integers, and from 100 up they are
     * truncated toward zero (245.9 becomes "245"). Whole values lose the fraction. Anything else
     * is rounded to two places with trailing zeros and a bare point stripped, so 0.999 gives
     * "1.00", then "1", and 1.50 gives "1.5".
     */
    public static String formatValue(double value) {
        if (Double.isNaN(value)) return "—";
        if (Math.abs(value) >= 1000.0) {
            return numberFormat.format(value);
        }
        if (Math.abs(value) >= 100.0) {
            return String.valueOf((long) value);
        }
        if (value == Math.floor(value)) {
            return String.valueOf((long) value);
        }
        String formatted = String.format(Locale.US, "%.2f", value);
        return StringUtils.trimTrailing(StringUtils.trimTrailing(formatted, '0'), '.');
    }

    /**
     * Tests run in order on the uppercased text and the first hit wins, so "Manifold Absolute
     * Pressure" gives BOOST and "Air/Fuel Learning" gives AFR. Text with no match keeps its first
     * six characters, so "Battery Voltage" becomes "BATTER".
     */
    public static String shortLabel(String value) {
        String upper = value.toUpperCase(Locale.ROOT);
        if (StringUtils.contains(upper, "KNOCK CORR", false)) return "FBKC";
        if (StringUtils.contains(upper, "FEEDBACK KNOCK", false)) return "FBKC";
        if (StringUtils.contains(upper, "ENGINE SPEED", false)) return "RPM";
        if (upper.equals("RPM")) return "RPM";
        if (StringUtils.contains(upper, "MANIFOLD", false)) return "BOOST";
        if (StringUtils.contains(upper, "BOOST", false)) return "BOOST";
        if (StringUtils.contains(upper, "AFR", false)) return "AFR";
        if (StringUtils.contains(upper, "AIR FUEL", false)) return "AFR";
        if (StringUtils.contains(upper, "AIR/FUEL", false)) return "AFR";
        if (StringUtils.contains(upper, "THROTTLE", false)) return "TPS";
        if (StringUtils.contains(upper, "INTAKE AIR TEMP", false)) return "IAT";
        if (StringUtils.contains(upper, "IAT", false)) return "IAT";
        if (StringUtils.contains(upper, "COOLANT", false)) return "ECT";
        if (StringUtils.contains(upper, "LOAD", false)) return "LOAD";
        if (StringUtils.contains(upper, "IAM", false)) return "IAM";
        if (StringUtils.contains(upper, "ROUGH", false)) return "ROUGH";
        return StringUtils.takeFirst(upper, 6);
    }
}
