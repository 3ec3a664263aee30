/*
 * Shows one stored snapshot in a themed dialog. onCreateView finds the record whose label matches
 * the "record_id" argument, creates the scrolling content column and calls buildContent.
 * buildContent then stacks four parts: a header naming the event type and time, one chart row per
 * trace channel resampled onto a fixed 90-point grid, a two-column grid of captured values, and an
 * optional "OPEN IN" button built from the "pull_name" and "pull_rpm" arguments. onStart sizes the
 * window to full width and 92% of screen height and applies the theme background. Text views share
 * two lazily created typefaces, and display names come from resolveDisplayName, shortened by
 * toShortName.
 */
package unnamed;

import android.util.TypedValue;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SnapshotDetailFragment extends BaseDialogFragment {
    /**
     * SimpleDateFormat is not thread-safe, so this shared static instance must be used from one
     * thread at a time. The pattern gives the month abbreviation, the day, and the time to
     * milliseconds, in US locale.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MMM d HH:mm:ss.SSS", Locale.US);
    /**
     * Formats with US digit grouping and no fraction. For example, 2450.7 becomes "2,451".
     */
    public static final NumberFormat INTEGER_FORMAT = NumberFormat.getIntegerInstance(Locale.US);
    /**
     * Typeface for numbers, the subtitle and the button. It is built once, on first getValue, by
     * FontProvider mode 0.
     */
    public final SynchronizedLazy valueTypeface;
    /**
     * Typeface for headings and cell labels, built by FontProvider mode 1.
     */
    public final SynchronizedLazy labelTypeface;
    /**
     * Null when "record_id" is absent, matches no record, or matches a record that is not a
     * Snapshot2. buildContent then shows only the "SNAPSHOT UNAVAILABLE" placeholder.
     */
    public Snapshot2 snapshot;
    /**
     * Set in onCreateView before buildContent runs. Every access in buildContent throws an
     * uninitialized-property exception if it is still null.
     */
    public LinearLayout contentLayout;
    /**
     * Second-choice display names, consulted after snap.paramNames. It starts as
     * EmptyCollections.INSTANCE, so lookups fall through until the map is replaced.
     */
    public Map unitOverrides;

    public SnapshotDetailFragment() {
        this.valueTypeface = new SynchronizedLazy(new FontProvider(this, 0));
        this.labelTypeface = new SynchronizedLazy(new FontProvider(this, 1));
        this.unitOverrides = EmptyCollections.INSTANCE;
    }

    /**
     * Upper-cases the name with Locale.ROOT, then tests keywords in a fixed order where the first
     * match wins. For example, "Feedback Knock Correction" gives "FBKC" and "Manifold Pressure"
     * gives "BOOST".
     */
    public static String toShortName(String paramName) {
        Locale mylocale = Locale.ROOT;
        paramName = paramName.toUpperCase(mylocale);
        if (StringUtils.contains(paramName, "KNOCK CORR", false) || StringUtils.contains(paramName, "FEEDBACK KNOCK", false)) {
            return "FBKC";
        } else {
            // The order of checks is: knock correction, engine speed or exact "RPM", manifold or
            // boost, AFR or air-fuel, throttle, IAT, coolant, load, IAM, rough. A name matching
            // none falls back to StringUtils.take with 6. Because of this order, a name containing
            // both "BOOST" and "THROTTLE" yields "BOOST".
            return (!StringUtils.contains(paramName, "ENGINE SPEED", false) && !paramName.equals("RPM")) ? (!StringUtils.contains(paramName, "MANIFOLD", false) && !StringUtils.contains(paramName, "BOOST", false)) ? (!StringUtils.contains(paramName, "AFR", false) && !StringUtils.contains(paramName, "AIR FUEL", false) && !StringUtils.contains(paramName, "AIR/FUEL", false)) ? (StringUtils.contains(paramName, "THROTTLE", false) ? "TPS" : (!StringUtils.contains(paramName, "INTAKE AIR TEMP", false) && !StringUtils.contains(paramName, "IAT", false)) ? (StringUtils.contains(paramName, "COOLANT", false) ? "ECT" : (StringUtils.contains(paramName, "LOAD", false) ? "LOAD" : (StringUtils.contains(paramName, "IAM", false) ? "IAM" : (StringUtils.contains(paramName, "ROUGH", false) ? "ROUGH" : StringUtils.take(paramName, 6))))) : "IAT") : "AFR" : "BOOST" : "RPM";
        }
    }

    @Override
    public final void onViewCreated(View view) {
        Snapshot2 snap = this.snapshot;
        if (snap != null) {
            // Launched only when a snapshot was loaded, on the scope obtained from the view
            // lifecycle owner.
            BuildersKt.launch(CollectionUtils.lifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MergedSuspendTask(this, null, 16));
        }
    }

    public final int dpToPx(int dp) {
        // The cast truncates toward zero. At density 2.625, 52 dp is 136.5 and becomes 136 px, and
        // 1 dp becomes 2 px.
        return (int) (dp * this.getResources().getDisplayMetrics().density);
    }

    /**
     * Clears contentLayout first, so calling this again rebuilds the view instead of appending to
     * it. It then adds the header, subtitle, trace chart, value grid and optional button in that
     * order.
     */
    public final void buildContent() {
        kotlinx.coroutines.flow.MutableStateFlow themeState = ThemeHolder.state;
        EmberPalette p = ThemeHolder.current();
        LinearLayout root = this.contentLayout;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentRoot");
            throw null;
        }
        root.removeAllViews();
        Snapshot2 snap = this.snapshot;
        BaseBundle args = this.getArguments();
        // Both arguments are read here but used only for the button at the end. A null name means
        // no button is shown.
        String name = args != null ? args.getString("pull_name") : null;
        BaseBundle args1 = this.getArguments();
        String rpm = args1 != null ? args1.getString("pull_rpm") : null;

        // Without a snapshot, only the placeholder text is added and every other section is
        // skipped.
        if (snap == null) {
            LinearLayout emptyRoot = this.contentLayout;
            if (emptyRoot == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentRoot");
                throw null;
            }
            emptyRoot.addView(this.createTextView("SNAPSHOT UNAVAILABLE", (Typeface) this.labelTypeface.getValue(), 900, 13.0F, p.textSecondary, 0.08F));
            return;
        }

        Map traces = snap.traces;
        String trig = snap.triggerParamId;
        // The trigger id and display name are joined and lower-cased so that keywords match in
        // either one.
        String trigText = TextConcat.concat(trig, " ", snap.triggerDisplayName);
        String trigLabel = trigText.toLowerCase(Locale.ROOT);
        String tag = "LEAN";
        // The tag is chosen in this order: knock, fbkc or the exact id "E10" give KNOCK; lean or
        // afr give LEAN, the initial value; dtc or mil give DTC; then iam gives IAM DROP and rough
        // gives ROUGHNESS; anything else gives EVENT. For example, a display name "AFR lean spike"
        // yields LEAN.
        if (!StringUtils.contains(trigLabel, "knock", false) && !StringUtils.contains(trigLabel, "fbkc", false) && !Intrinsics.areEqual(trig, "E10")) {
            if (!StringUtils.contains(trigLabel, "lean", false) && !StringUtils.contains(trigLabel, "afr", false)) {
                if (!StringUtils.contains(trigLabel, "dtc", false) && !StringUtils.contains(trigLabel, "mil", false)) {
                    if (StringUtils.contains(trigLabel, "iam", false)) {
                        tag = "IAM DROP";
                    } else if (StringUtils.contains(trigLabel, "rough", false)) {
                        tag = "ROUGHNESS";
                    } else {
                        tag = "EVENT";
                    }
                } else {
                    tag = "DTC";
                }
            }
        } else {
            tag = "KNOCK";
        }

        LinearLayout header = this.contentLayout;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentRoot");
            throw null;
        }
        header.addView(this.createTextView("SNAP \u2014 " + tag, (Typeface) this.labelTypeface.getValue(), 900, 13.0F, p.textPrimary, 0.08F));

        header = this.contentLayout;
        if (header == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentRoot");
            throw null;
        }
        // The subtitle is the upper-cased timestamp plus fixed text describing the 2 s before and
        // 1 s after window. A second line follows the newline.
        String timeStr = TIME_FORMAT.format(new Date(snap.timestampMillis)).toUpperCase(Locale.ROOT)
                .concat(" \u00b7 2 S PRE / 1 S POST\n100 ms trace grid \u00b7 ECU sampling rate varies");
        TextView subtitle = this.createTextView(timeStr, (Typeface) this.valueTypeface.getValue(), 400, 8.5F, p.textSecondary, 0.0F);
        ViewGroup.LayoutParams lp = subtitle.getLayoutParams();
        ((LinearLayout.LayoutParams) lp).topMargin = this.dpToPx(2);
        header.addView(subtitle);

        List defaultChannels = SensorSeriesUtil.DEFAULT_CHANNELS;
        ArrayList keys = SensorSeriesUtil.orderKeys(CollectionUtils2.toList(traces.keySet()), new CallbackRouter(this, 11, snap));
        // The trigger channel is shown first
        if (trig != null && keys.contains(trig)) {
            List first = ListUtils.listOf(trig);
            ArrayList rest = new ArrayList();
            int size = keys.size();
            int k = 0;
            while (k < size) {
                Object element = keys.get(k);
                k++;
                if (!Intrinsics.areEqual((String) element, trig)) {
                    rest.add(element);
                }
            }
            keys = CollectionUtils2.plus(first, rest);
        }

        // The chart is added only when there is at least one trace channel. Its hairline
        // background shows through the 1 dp gaps between rows as dividers.
        if (!keys.isEmpty()) {
            LinearLayout chart = new LinearLayout(this.requireContext());
            chart.setOrientation(1);
            chart.setBackgroundColor(p.hairline);
            int size = keys.size();
            int k = 0;
            while (k < size) {
                Object element = keys.get(k);
                k++;
                String s = (String) element;
                LabeledDividerView row = new LabeledDividerView(this.requireContext());
                row.setBackgroundColor(p.surface);
                String shortName = toShortName(this.resolveDisplayName(snap, s));
                List values = (List) traces.get(s);
                if (values == null) {
                    // A channel with no sample list is treated as empty, so its row stays all NaN.
                    values = EmptyLists.INSTANCE;
                }

                kotlinx.coroutines.flow.MutableStateFlow rowThemeState = ThemeHolder.state;
                EmberPalette gp = ThemeHolder.current();
                String displayLower = this.resolveDisplayName(snap, s).toLowerCase(Locale.ROOT);
                String idLower = s.toLowerCase(Locale.ROOT);
                String v1 = TextConcat.concat(displayLower, " ", idLower);

                // The row colour is the danger colour for the trigger channel or any knock/fbkc
                // channel, textPrimary for air-fuel channels, and accent otherwise. Matching
                // checks both the display name and the id.
                Integer col = null;
                if (s.equals(trig)) {
                    col = gp.danger;
                } else if (StringUtils.contains(v1, "knock", false) || StringUtils.contains(v1, "fbkc", false)) {
                    col = gp.danger;
                } else if (StringUtils.contains(v1, "afr", false) || StringUtils.contains(v1, "air fuel", false) || StringUtils.contains(v1, "air/fuel", false)) {
                    col = gp.textPrimary;
                }

                if (col == null) {
                    col = gp.accent;
                }

                String upperName = shortName.toUpperCase(Locale.ROOT);
                row.label = upperName;
                SeriesChartView chartView = row.chartView;
                chartView.setColorOverride(col);

                // Slots start as NaN, and any grid time outside the sampled range stays NaN.
                float[] series = new float[90];
                for (int n = 0; n < 90; ++n) {
                    series[n] = Float.NaN;
                }

                // Linear interpolation of the sorted samples onto a 90-point grid from -2000 ms to +1000 ms
                if (!values.isEmpty()) {
                    // The code below treats the first and last sorted samples as the covered time
                    // range and walks forward from the first. It therefore relies on this order
                    // being ascending timeMs.
                    List sorted = CollectionUtils2.sortedWith(values, new RecordComparator(29));
                    long firstMs = ((TracePoint) CollectionUtils2.first(sorted)).timeMs;
                    long lastMs = ((TracePoint) CollectionUtils2.last(sorted)).timeMs;
                    for (int n = 0; n < 90; ++n) {
                        // Grid step is 3000/89, about 33.7 ms: n=0 is -2000 ms and n=89 is +1000
                        // ms. TracePoint timeMs values are compared directly on this axis.
                        double tAbs = n / 89.0 * 3000.0 + -2000.0;
                        // Grid times outside the sampled range are skipped, so there is no
                        // extrapolation. With samples from -500 to +800 ms, only slots 45 to 83
                        // are filled.
                        if (!(tAbs < firstMs) && !(tAbs > lastMs)) {
                            // Every sample at or before tAbs becomes prev. An exact time match
                            // takes that sample's value. The first later sample is interpolated
                            // with prev: for prev (0 ms, 10) and next (100 ms, 20) at tAbs 50, the
                            // value is 15.
                            TracePoint prev = (TracePoint) CollectionUtils2.first(sorted);
                            Iterator it = sorted.iterator();
                            while (true) {
                                double value;
                                if (it.hasNext()) {
                                    TracePoint nxt = (TracePoint) it.next();
                                    long nxtMs = nxt.timeMs;
                                    value = nxt.value;
                                    double t1 = nxtMs;
                                    if (t1 != tAbs) {
                                        if (!(t1 > tAbs)) {
                                            prev = nxt;
                                            continue;
                                        }
                                        double t0 = prev.timeMs;
                                        double dt = t1 - t0;
                                        // In ascending order, prev.timeMs is at most tAbs and
                                        // below t1 here. If dt were not positive, the later
                                        // sample's value would be used unchanged.
                                        if (!(dt <= 0.0)) {
                                            double prevValue = prev.value;
                                            value = (value - prevValue) * ((tAbs - t0) / dt) + prevValue;
                                        }
                                    }
                                } else {
                                    value = prev.value;
                                }
                                series[n] = (float) value;
                                break;
                            }
                        }
                    }
                }

                chartView.setSeries(series);
                row.invalidate();
                // Each row is 52 dp tall. Every row after the first gets a 1 dp top gap, which
                // shows the chart's hairline colour.
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dpToPx(52));
                if (chart.getChildCount() != 0) {
                    rowParams.topMargin = this.dpToPx(1);
                }
                chart.addView(row, rowParams);
            }

            LinearLayout chartRoot = this.contentLayout;
            if (chartRoot == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentRoot");
                throw null;
            }
            LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            chartParams.topMargin = this.dpToPx(8);
            chartRoot.addView(chart, chartParams);
        }

        LinearLayout gridRoot = this.contentLayout;
        if (gridRoot == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentRoot");
            throw null;
        }
        kotlinx.coroutines.flow.MutableStateFlow gridThemeState = ThemeHolder.state;
        EmberPalette gridPalette = ThemeHolder.current();
        LinearLayout grid = new LinearLayout(this.requireContext());
        grid.setOrientation(1);
        grid.setBackgroundColor(gridPalette.hairline);
        // Entries appear in the values map's own iteration order, two per line. For example, 5
        // entries give 3 lines, and the last line is padded with a blank surface-coloured cell.
        List entries = CollectionUtils2.toList(snap.values.entrySet());
        // Two value cells per line
        for (int line = 0; line < entries.size(); line += 2) {
            LinearLayout lineLayout = new LinearLayout(this.requireContext());
            lineLayout.setOrientation(0);
            for (int column = 0; column < 2; column++) {
                int i = line + column;
                View cell;
                if (i < entries.size()) {
                    Map.Entry entry = (Map.Entry) entries.get(i);
                    String key = (String) entry.getKey();
                    double value = ((Number) entry.getValue()).doubleValue();
                    String label = toShortName(this.resolveDisplayName(snap, key));
                    String formatted;
                    // Formatting rules: NaN shows as an em dash. 1000 or more in magnitude is
                    // grouped and rounded, e.g. 2450.7 becomes "2,451". 100 or more is cut toward
                    // zero, e.g. 187.9 becomes "187". Whole numbers drop decimals, e.g. 14.0
                    // becomes "14". Anything else uses two decimals with trailing zeros and then a
                    // trailing dot removed, e.g. 0.5 becomes "0.5" and 1.999 becomes "2".
                    if (Double.isNaN(value)) {
                        formatted = "\u2014";
                    } else if (Math.abs(value) >= 1000.0) {
                        formatted = INTEGER_FORMAT.format(value);
                    } else if (Math.abs(value) >= 100.0) {
                        formatted = String.valueOf((long) value);
                    } else if (value == Math.floor(value)) {
                        formatted = String.valueOf((long) value);
                    } else {
                        formatted = StringUtils.trimEnd(StringUtils.trimEnd(String.format(Locale.US, "%.2f",
                                Double.valueOf(value)), '0'), '.');
                    }
                    // The trigger parameter's value is drawn in the danger colour, the same as its
                    // chart row.
                    int valueColor = Intrinsics.areEqual(key, trig) ? gridPalette.danger : gridPalette.textPrimary;
                    kotlinx.coroutines.flow.MutableStateFlow cellThemeState = ThemeHolder.state;
                    EmberPalette cellPalette = ThemeHolder.current();
                    LinearLayout cellLayout = new LinearLayout(this.requireContext());
                    cellLayout.setOrientation(1);
                    cellLayout.setBackgroundColor(cellPalette.surface);
                    cellLayout.setPadding(this.dpToPx(8), this.dpToPx(6), this.dpToPx(8), this.dpToPx(6));
                    TextView labelView = this.createTextView(label, (Typeface) this.labelTypeface.getValue(), 700, 7.5F, cellPalette.textSecondary, 0.0F);
                    labelView.setLetterSpacing(0.15F);
                    cellLayout.addView(labelView);
                    cellLayout.addView(this.createTextView(formatted, (Typeface) this.valueTypeface.getValue(), 700, 12.0F, valueColor, 0.0F));
                    cell = cellLayout;
                } else {
                    cell = new View(this.requireContext());
                    cell.setBackgroundColor(gridPalette.surface);
                }
                // Width 0 with weight 1 splits each line equally. The 1 dp end margin on the left
                // cell shows the grid's hairline as a vertical divider.
                ViewGroup.MarginLayoutParams cellParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                if (column == 0) {
                    cellParams.setMarginEnd(this.dpToPx(1));
                }
                lineLayout.addView(cell, cellParams);
            }
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (line > 0) {
                lineParams.topMargin = this.dpToPx(1);
            }
            grid.addView(lineLayout, lineParams);
        }
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridParams.topMargin = this.dpToPx(8);
        gridRoot.addView(grid, gridParams);

        if (name != null) {
            // Produces text like "OPEN IN name @ rpm →", with the "@ rpm" part left out when
            // "pull_rpm" is absent. The text uses the background colour over an accent fill.
            TextView openButton = this.createTextView(StringHelpers.concat("OPEN IN ", name, rpm != null ? " @ ".concat(rpm) : "", " \u2192"),
                    (Typeface) this.valueTypeface.getValue(), 700, 10.0F, p.background, 0.0F);
            openButton.setGravity(Gravity.CENTER);
            openButton.setBackgroundColor(p.accent);
            openButton.setPadding(0, this.dpToPx(7), 0, this.dpToPx(7));
            openButton.setOnClickListener(new ActionClickListener4(19, this));
            LinearLayout buttonRoot = this.contentLayout;
            if (buttonRoot == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentRoot");
                throw null;
            }
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.topMargin = this.dpToPx(8);
            buttonRoot.addView(openButton, buttonParams);
        }
    }

    /**
     * On API 28 and later the weight is applied through FontHelper.create. Earlier versions go
     * through FontHelper.loader with the app context, require a weight from 1 to 1000, and
     * substitute Typeface.DEFAULT for null. Letter spacing is set only when positive, so 0 keeps
     * the default. WRAP_CONTENT LinearLayout params are always attached, and callers cast to
     * those.
     */
    public final TextView createTextView(String text, Typeface typeface, int weight, float sizeSp, int color, float letterSpacing) {
        TextView textView = new TextView(this.requireContext());
        textView.setText(text);
        Typeface tf;
        if (Build.VERSION.SDK_INT >= 28) {
            tf = FontHelper.create(typeface, weight);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            FontCompatLoader loader = FontHelper.loader;
            CollectionUtils.checkRange(weight, 1, 1000, "weight");
            Typeface baseTypeface = typeface == null ? Typeface.DEFAULT : typeface;
            tf = FontHelper.loader.create(appContext, baseTypeface, weight);
        }
        textView.setTypeface(tf);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        if (letterSpacing > 0.0F) {
            textView.setLetterSpacing(letterSpacing);
        }
        LinearLayout.LayoutParams slot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(slot);
        return textView;
    }

    /**
     * Lookup order is snap.paramNames, then unitOverrides. For the trigger id it then uses
     * triggerDisplayName, even if blank. Otherwise it uses the id with underscores turned into
     * spaces and trimmed, so "boost_target" becomes "boost target". If that result is blank, as
     * for "___", the raw id is returned.
     */
    public final String resolveDisplayName(Snapshot2 snap, String paramId) {
        String var10000 = (String) snap.paramNames.get(paramId);
        if (var10000 == null) {
            var10000 = (String) this.unitOverrides.get(paramId);
            if (var10000 == null) {
                if (Intrinsics.areEqual(paramId, snap.triggerParamId)) {
                    String displayId;
                    if (snap.triggerDisplayName == null) {
                        displayId = StringUtils.trim(StringUtils2.replace(paramId, '_', ' ')).toString();
                        if (StringUtils.isBlank(displayId)) {
                            return paramId;
                        }

                        var10000 = displayId;
                    } else {
                        var10000 = snap.triggerDisplayName;
                    }

                    return var10000;
                } else {
                    String displayId;
                    displayId = StringUtils.trim(StringUtils2.replace(paramId, '_', ' ')).toString();
                    if (StringUtils.isBlank(displayId)) {
                        return paramId;
                    } else {
                        var10000 = displayId;
                        return var10000;
                    }
                }
            }
        }

        return var10000;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // 92% of the screen height, e.g. 2400 px becomes 2208 px. The width -1 is MATCH_PARENT.
        int height = (int) (this.getResources().getDisplayMetrics().heightPixels * 0.92F);
        Dialog currentDialog = this.getDialog();
        if (currentDialog != null) {
            Window window = currentDialog.getWindow();
            if (window != null) {
                window.setLayout(-1, height);
            }
        }

        currentDialog = this.getDialog();
        if (currentDialog != null) {
            Window window = currentDialog.getWindow();
            if (window != null) {
                kotlinx.coroutines.flow.MutableStateFlow themeState = ThemeHolder.state;
                int background = ThemeHolder.current().background;
                // Replaces the transparent background set in onCreateDialog with the current
                // theme's background colour.
                window.setBackgroundDrawable(new ColorDrawable(background));
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Colour 0 is fully transparent until onStart applies the theme colour.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlinx.coroutines.flow.MutableStateFlow themeState = ThemeHolder.state;
        EmberPalette p = ThemeHolder.current();
        BaseBundle args = this.getArguments();
        Snapshot2 found = null;
        String recordId;
        if (args != null) {
            recordId = args.getString("record_id");
        } else {
            recordId = null;
        }

        if (recordId != null) {
            // Every stored record is loaded and compared by getLabel against "record_id".
            Iterator itr = new SnapshotRecordStore(this.requireContext()).load().iterator();
            // The first record with a matching id is used, if it is a snapshot
            while (true) {
                Object record;
                if (itr.hasNext()) {
                    record = itr.next();
                    if (!Intrinsics.areEqual(((LabelSource) record).getLabel(), recordId)) {
                        continue;
                    }
                } else {
                    // If nothing matches, record is null, the instanceof test fails, and snapshot
                    // stays null.
                    record = null;
                }
                if (record instanceof Snapshot2) {
                    found = (Snapshot2) record;
                }
                break;
            }
        }

        this.snapshot = found;
        ScrollView scrollView = new ScrollView(this.requireContext());
        scrollView.setBackgroundColor(p.background);
        LinearLayout content = new LinearLayout(this.requireContext());
        content.setOrientation(1);
        content.setPadding(this.dpToPx(14), this.dpToPx(12), this.dpToPx(14), this.dpToPx(14));
        // Must be assigned before buildContent, which adds every section to this layout.
        this.contentLayout = content;
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.buildContent();
        return scrollView;
    }
}
