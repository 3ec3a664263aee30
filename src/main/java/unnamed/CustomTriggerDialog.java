/*
 * Builds the custom-trigger editor dialog: a parameter picker, a below/above comparison, a
 * threshold field flanked by −0.5 and +0.5 step buttons with a unit label, an action choice
 * between snapshot and timed log, and a log-duration picker. onCreateDialog creates every view
 * into a field. It prefills them from the saved "Custom" preset or, when there is none, from the
 * individual trigger settings, then calls refreshLabels. View fields stay null until
 * onCreateDialog assigns them, and readers throw an uninitialized-property exception when they are
 * missing. Clicks and segment changes go to separate listener objects that receive this dialog.
 */
package unnamed;

import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class CustomTriggerDialog extends BaseDialogFragment {
    public SegmentedControl actionSeg;
    public LinearLayout durationRow;
    public SegmentedControl durationSeg;
    /**
     * Parameter id of the loaded trigger; null means nothing is picked yet, which makes
     * refreshLabels show the tap prompt.
     */
    public String lastParamName;
    public SegmentedControl comparisonSeg;
    public EditText thresholdInput;
    public TextView unitLabel;
    /**
     * Unit shown next to the threshold; empty until a saved trigger supplies one, and written to
     * unitLabel by refreshLabels.
     */
    public String unitText = "";
    public TextView paramButton;
    public ChipAction chipAction;
    public final SynchronizedLazy configStoreLazy;
    public final SynchronizedLazy boldTypeface;
    public final SynchronizedLazy mediumTypeface;
    /**
     * Log durations in seconds. They are kept ascending because onCreateDialog picks the first
     * entry not below the saved duration, and the duration labels come from these values in order.
     */
    public final List durationOptions = ListUtils.listOf(new Integer[]{10, 30, 60, 90, 120});
    public String paramName = "";

    public CustomTriggerDialog() {
        // The settings store and both typefaces are built on first getValue by DialogLazyProvider,
        // told apart by the indexes 0, 1 and 2.
        this.configStoreLazy = new SynchronizedLazy(new DialogLazyProvider(this, 0));
        this.boldTypeface = new SynchronizedLazy(new DialogLazyProvider(this, 1));
        this.mediumTypeface = new SynchronizedLazy(new DialogLazyProvider(this, 2));
    }

    public final SnapshotSettingsStore getConfigStore() {
        return (SnapshotSettingsStore) this.configStoreLazy.getValue();
    }

    /**
     * Scales by display density and truncates toward zero through the int cast; e.g. 36 at density
     * 2.625 is 94.5, giving 94, and 20 at 2.75 gives 55.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    // Bit 1 of flags selects a wrap-content height, bit 2 a zero top margin.
    public static LinearLayout.LayoutParams rowParams(CustomTriggerDialog dialog, int height, int margin, int flags) {
        if ((flags & 1) != 0) {
            height = -2;
        }
        if ((flags & 2) != 0) {
            margin = 0;
        }
        // Width always matches the parent. For example, flags 3 ignores both the height and margin
        // arguments, giving wrap-content height and no margin; flags 2 keeps the given height,
        // such as dp(36), with no margin; flags 1 keeps the margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.topMargin = margin;
        return params;
    }

    /**
     * Builds a fresh view tree on each call and replaces every view field; saved settings are then
     * applied to these new views.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        EmberPalette palette = ThemeHolder.currentPalette();
        LinearLayout layout = CompatUtil.createLinearLayout(context, 1);
        layout.setPadding(dp(20), dp(8), dp(20), 0);

        layout.addView(createSectionHeader("PARAMETER"));
        TextView button = new TextView(context);
        CompatUtil.applyTypefaceAndSize((Typeface)this.boldTypeface.getValue(), 700, button, 13.0f);
        button.setTextColor(palette.textPrimary);
        button.setBackgroundColor(palette.surface);
        button.setPadding(dp(12), dp(10), dp(12), dp(10));
        button.setOnClickListener(new ParamPickerClickListener(this, 1));
        this.paramButton = button;
        // Flags 3 means wrap-content height and no top margin, so the 0, 0 arguments are ignored.
        layout.addView(button, rowParams(this, 0, 0, 3));

        layout.addView(createSectionHeader("FIRES WHEN VALUE IS"));

        ViewGroup compRow = CompatUtil.createGravityLayout(context, 0, 16);

        SegmentedControl segmented = new SegmentedControl(context);
        segmented.setSegments(ListUtils.listOf(new String[]{"< BELOW", "> ABOVE"}));
        // Defaults to ABOVE; a saved trigger's comparison replaces this further down.
        segmented.setSelectedIndex(1);
        this.comparisonSeg = segmented;

        // Zero width with weight 1 makes the control take all free width in the row.
        LinearLayout.LayoutParams compParams = new LinearLayout.LayoutParams(0, dp(36), 1.0f);
        compRow.addView(segmented, compParams);
        layout.addView(compRow, rowParams(this, 0, 0, 3));

        LinearLayout thresholdRow = new LinearLayout(context);
        thresholdRow.setOrientation(0);
        thresholdRow.setGravity(Gravity.CENTER_VERTICAL);

        EditText et = new EditText(context);
        et.setInputType(12290);
        et.setTypeface(AppGlobals.withWeight((Typeface)this.mediumTypeface.getValue(), 500));
        et.setTextSize(15.0f);
        et.setGravity(Gravity.CENTER);
        et.setSingleLine(true);
        this.thresholdInput = et;

        TextView unitText = new TextView(context);
        CompatUtil.applyTypefaceAndSize((Typeface)this.mediumTypeface.getValue(), 400, unitText, 11.0f);
        unitText.setTextColor(palette.textSecondary);
        unitText.setPadding(dp(6), 0, 0, 0);
        this.unitLabel = unitText;

        // The row order is minus button, field, plus button, unit label; only the field has weight
        // 1, so the buttons keep their natural width.
        thresholdRow.addView(createStepButton(context, this, palette, "−", -0.5));
        EditText et2 = this.thresholdInput;
        if (et2 != null) {
            thresholdRow.addView(et2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            thresholdRow.addView(createStepButton(context, this, palette, "+", 0.5));
            TextView unitText2 = this.unitLabel;
            if (unitText2 != null) {
                thresholdRow.addView(unitText2);
                // Flags 1 gives wrap-content height while keeping the 6dp top margin below the
                // comparison row.
                layout.addView(thresholdRow, rowParams(this, 0, dp(6), 1));

                layout.addView(createSectionHeader("ACTION"));

                SegmentedControl actionSeg = new SegmentedControl(context);
                actionSeg.setSegments(ListUtils.listOf(new String[]{"SNAPSHOT ±2 S", "TIMED LOG"}));
                actionSeg.setSelectedIndex(0);
                // Defaults to the snapshot action; segment changes go to TriggerSegmentListener.
                actionSeg.setOnSegmentSelected(new TriggerSegmentListener(this, 0));
                this.actionSeg = actionSeg;
                layout.addView(actionSeg, rowParams(this, dp(36), 0, 2));

                LinearLayout durCol = new LinearLayout(context);
                durCol.setOrientation(1);
                // Hidden by default; in this method only a saved START_LOG action reveals it.
                durCol.setVisibility(View.GONE);
                durCol.addView(createSectionHeader("LOG DURATION"));

                SegmentedControl durSeg = new SegmentedControl(context);
                List durSegs = this.durationOptions;
                Iterable iterable = (Iterable)durSegs;
                // Maps each duration to a label, e.g. 10 to "10 S" and 120 to "120 S", in list
                // order so segment indexes match durationOptions indexes.
                ArrayList newList = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
                for (Object obj: iterable) {
                    newList.add(((Number)obj).intValue() + " S");
                }
                durSeg.setSegments(newList);
                // Index 1 is 30 seconds, the same default read for log_duration_sec below.
                durSeg.setSelectedIndex(1);
                this.durationSeg = durSeg;
                durCol.addView(durSeg, rowParams(this, dp(36), 0, 2));

                this.durationRow = durCol;
                layout.addView(durCol, rowParams(this, 0, 0, 3));

                // Prefills from the saved "Custom" preset first; without it, a preset is assembled
                // from the separate trigger settings.
                CustomPreset saved = getConfigStore().loadPreset("Custom");
                if (saved == null) {
                    SnapshotSettingsStore settings = getConfigStore();
                    SnapshotTrigger strigger = settings.loadTrigger();
                    // A stored trigger_mode of 0 selects DTC; any other value, including the
                    // default 1, selects SELECTED_TRIGGER.
                    TriggerMode mode = settings.prefs.getInt("trigger_mode", 1) == 0 ? TriggerMode.DTC : TriggerMode.SELECTED_TRIGGER;
                    StartMode action = settings.getAction();
                    int duration = settings.prefs.getInt("log_duration_sec", 30);
                    saved = new CustomPreset("Custom", strigger, mode, action, MathUtils.coerceIn(duration, 10, 300), settings.loadParams());
                    // Without a stored trigger the assembled preset is dropped, so nothing is
                    // prefilled and the defaults set above stay, including action and duration.
                    if (strigger == null) {
                        saved = null;
                    }
                }

                SnapshotTrigger trigger = saved != null ? saved.triggerConfig : null;
                if (trigger != null) {
                    String paramKey = trigger.paramId;
                    this.lastParamName = paramKey;
                    // Shows the display name unless StringUtils.isBlank rejects it, then falls
                    // back to the parameter id.
                    this.paramName = !StringUtils.isBlank(trigger.displayName) ? trigger.displayName : paramKey;
                    this.unitText = trigger.unit;
                    SegmentedControl component = this.comparisonSeg;
                    if (component != null) {
                        // LESS_THAN maps to BELOW at index 0; every other comparison maps to
                        // ABOVE.
                        component.setSelectedIndex(trigger.comparison == ThresholdComparison.LESS_THAN ? 0 : 1);

                        TextView input = this.thresholdInput;
                        if (input != null) {
                            input.setText(formatValue(trigger.threshold));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("thresholdInput");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("comparisonSeg");
                        throw null;
                    }
                }

                if (saved != null) {
                    StartMode savedAction = saved.action;
                    SegmentedControl component = this.actionSeg;
                    if (component != null) {
                        int idx = 0;
                        // START_LOG selects TIMED LOG; any other action selects the snapshot
                        // segment.
                        component.setSelectedIndex(savedAction == StartMode.START_LOG ? 1 : 0);

                        View row = this.durationRow;
                        if (row != null) {
                            // 0 and 8 are View.VISIBLE and View.GONE, so the duration picker
                            // appears only for a saved timed log.
                            row.setVisibility(savedAction == StartMode.START_LOG ? 0 : 8);

                            SegmentedControl pos = this.durationSeg;
                            if (pos != null) {
                                List arr = this.durationOptions;
                                int size = saved.logDurationSec;
                                Iterator iterator = arr.iterator();
                                // Finds the first option at or above the saved duration, counting
                                // idx from 0. For example, 45 stops at 60, index 2; 30 matches
                                // exactly at index 1; 200 exceeds every option, so idx becomes -1.
                                while (true) {
                                    if (iterator.hasNext()) {
                                        Object obj = iterator.next();
                                        if (((Number)obj).intValue() >= size) break;
                                        idx++;
                                    } else {
                                        idx = -1;
                                        break;
                                    }
                                }

                                Integer found = idx < 0 ? null : Integer.valueOf(idx);
                                // With no match it falls back to the last option, so 200 selects
                                // index 4, the 120-second segment.
                                pos.setSelectedIndex(found != null ? found.intValue() : arr.size() - 1);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("durationSeg");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("durationRow");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("actionSeg");
                        throw null;
                    }
                }

                // Runs after prefill so the parameter button and unit label show the loaded
                // trigger, or the pick prompt when none was loaded.
                refreshLabels();

                AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext(), 0)
                                .setTitle("Custom trigger")
                                .setView(layout);
                builder.setPositiveButton("Save + arm", null);
                builder.setNegativeButton("Cancel", null);
                AlertDialog dialog = builder.create();
                // Both buttons are added with null listeners; DialogShowListener receives the
                // dialog and this fragment for when the dialog is shown.
                dialog.setOnShowListener(new DialogShowListener(dialog, this));
                return dialog;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("unitLabel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("thresholdInput");
            throw null;
        }
    }

    /**
     * Builds a bold step button. From API 28 the weight comes from FontHelper. Below that,
     * AppGlobals.appContext must already be set, and a null base typeface falls back to
     * Typeface.DEFAULT.
     */
    public static final TextView createStepButton(Context context, CustomTriggerDialog dialog, EmberPalette palette, String sign, double delta) {
        TextView view = new TextView(context);
        // Reading the lazy creates the medium typeface on first use; both API branches apply
        // weight 700 to it.
        Typeface base = (Typeface)dialog.mediumTypeface.getValue();
        Typeface typeface;
        if (Build.VERSION.SDK_INT >= 28) {
            typeface = FontHelper.create(base, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            CollectionUtils.requireInRange(700, 1, 1000, "weight");
            typeface = FontHelper.IMPL.createWeighted(appContext, base == null ? Typeface.DEFAULT : base, 700);
        }

        view.setTypeface(typeface);
        view.setTextSize(16.0f);
        view.setTextColor(palette.textPrimary);
        view.setText(sign);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(palette.surface);
        view.setMinWidth(dialog.dp(40));
        view.setPadding(dialog.dp(8), dialog.dp(6), dialog.dp(8), dialog.dp(6));
        // The listener gets this dialog and the step; onCreateDialog passes -0.5 for the minus
        // button and 0.5 for the plus button.
        view.setOnClickListener(new ThresholdStepListener(dialog, delta));
        return view;
    }

    /**
     * Whole numbers print with no decimals and others with one, always with a dot because of
     * Locale.US. For example, 12.0 gives "12", 3.14 gives "3.1", and 2.96 gives "3.0" because it
     * is not whole before rounding. NaN fails the equality and prints "NaN".
     */
    public static String formatValue(double value) {
        if (value == Math.floor(value)) {
            return String.format(Locale.US, "%.0f", value);
        }
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * Uses the bold typeface at weight 700 with the same API 28 split as createStepButton,
     * including its need for AppGlobals.appContext below API 28.
     */
    public final TextView createSectionHeader(String text) {
        TextView view = new TextView(this.requireContext());
        Typeface base = (Typeface)this.boldTypeface.getValue();
        Typeface typeface;
        if (Build.VERSION.SDK_INT >= 28) {
            typeface = FontHelper.create(base, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            CollectionUtils.requireInRange(700, 1, 1000, "weight");
            typeface = FontHelper.IMPL.createWeighted(appContext, base == null ? Typeface.DEFAULT : base, 700);
        }

        // Size 10 and 0.14 go to PaintFactory.applyTextStyle; the color comes from the palette
        // current at this call, with 12dp padding above the text and 4dp below.
        PaintFactory.applyTextStyle(view, typeface, 10.0f, 0.14f);
        view.setTextColor(ThemeHolder.currentPalette().textSecondary);
        view.setText(text);
        view.setPadding(0, this.dp(12), 0, this.dp(4));
        return view;
    }

    /**
     * Needs paramButton and unitLabel from onCreateDialog; otherwise it throws an
     * uninitialized-property exception.
     */
    public final void refreshLabels() {
        TextView view = this.paramButton;
        if (view != null) {
            String newName;
            String lastParamName = this.lastParamName;
            if (lastParamName != null) {
                // Locale.US keeps the upper-casing independent of the device language; the raw id
                // follows after a spaced dot separator.
                String upperParamName = paramName.toUpperCase(Locale.US);
                newName = CompatUtil.concatStrings(upperParamName, "  ·  ", lastParamName);
            } else {
                newName = "TAP TO PICK A PARAMETER…";
            }

            view.setText(newName);

            TextView label = this.unitLabel;
            if (label != null) {
                label.setText(unitText);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("unitLabel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("paramButton");
            throw null;
        }
    }
}
