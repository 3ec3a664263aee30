/*
 * Runs the review screen for one recorded log. onCreateView builds every view in code, and
 * onViewCreated starts a PullReviewLoader through showLoading. The update methods then redraw the
 * tracks, overlay, scatter and binned-table bodies from state held in fields: pullData, ghostPull,
 * logTable, viewMode, axisRpmOn, wotOnly, overlayChannels, ghostOffset, and the cursor and mark
 * kept by trackStack. Control handlers change these fields and call the matching update methods.
 * updateCursor fills the cursor panel, seek bar, time label and picker values; jumpToEvent,
 * setGhostOffset and updateOverlayAndLanes all call it. Most update methods return early while
 * their views or pullData are null, so they can run before a log is loaded.
 */
package unnamed;

import android.view.Gravity;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ecupulse.app.R;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PullReviewFragment extends BaseFragment {

    public static final int[] channelPalette = {-12678145, -11675418, -6587393, -1207375, -10630491, -1009285, -6831015};

    public KnockColumnView heatmap;
    public TextView heatmapCaption;
    public TextView playButton;
    public TextView markButton;
    public SeekBar seekBar;
    public TextView timeLabel;
    public View wotBandView;
    public FrameLayout transportTrack;
    public LinearLayout scatterBody;
    public ScatterChart scatterChart;
    public Spinner scatterX;
    public Spinner scatterY;
    public LinearLayout tableBody;
    public HeatmapView tableView;
    public Spinner tableX;
    public Spinner tableY;
    public Spinner tableZ;
    public SegmentedControl tableBins;
    public LinearLayout overlayBody;
    public File csvFile;
    public ChannelChartView overlayGraph;
    public File ghostFile;
    public TextView overlayLegend;
    /**
     * Seconds the ghost pull is shifted on the time axis. setGhostOffset keeps it within −10..10.
     * updateCursor subtracts it when it looks up ghost values, and the lookup ignores it on the
     * RPM axis.
     */
    public float ghostOffset;
    public TextView paramsToggle;
    /**
     * The last index, axis value and time passed to updateCursor. setGhostOffset replays them to
     * redraw the cursor panel at the same spot with no event attached.
     */
    public CursorState cursorState;
    public ScrollView overlayPickerScroll;
    /**
     * Analysis of the reviewed log. Most update methods return without drawing while it is null.
     */
    public TuningAnalysis pullData;
    public LinearLayout overlayPickerList;
    /**
     * Optional second pull shown for comparison. When set, updateCursor computes deltas against
     * it, updateLegendRow adds a GHOST entry, and the offset row can become visible.
     */
    public TuningAnalysis ghostPull;
    public HorizontalScrollView viewsBar;
    /**
     * Row-level table behind the scatter and binned-table views; both return without drawing while
     * it is null. visibleRows decides which of its rows they use.
     */
    public HeaderTable logTable;
    public LinearLayout viewsRow;
    /**
     * Playback coroutine. stopPlayback cancels and clears it; setViewMode, jumpToEvent and
     * onDestroyView all call stopPlayback.
     */
    public Job playJob;
    /**
     * Job from the latest showLoading call. A new call cancels the previous job before starting
     * another.
     */
    public Job loadJob;
    /**
     * Index of the chosen WOT window, or null for none. onCreateView restores it from
     * "ui_selected_wot" and turns negative values into null. onSaveInstanceState writes null back
     * as -1, and showLoading hands it to the loader.
     */
    public Integer selectedWot;
    /**
     * Raised by updateCursor only while it calls seekBar.setProgress. When updateCursor finds it
     * already raised, it leaves the bar alone.
     */
    public boolean suppressSeekCallback;
    public LinearLayout ghostNudgeRow;
    /**
     * The bundle onCreateView received, kept on the fragment; null on a first creation.
     */
    public Bundle savedState;
    public TextView ghostOffsetText;
    public Action pendingAction;
    /** Set by the host (pulls list or PERF): closes this review; the back button runs it. */
    public ValueSupplier selectedEvent;
    public LinearLayout root;
    public TextView titleView;
    public TextView metaView;
    public TextView vsPill;
    public FrameLayout bodyFrame;
    public TextView loadingView;
    public SegmentedControl modeControl;
    public SegmentedControl axisControl;
    public SegmentedControl wotControl;
    public TextView captionView;
    public LinearLayout legendRow;
    public LinearLayout headerChips;
    public TextView headlineStatsView;
    public LinearLayout tracksBody;
    public ReviewSeekBar trackStack;
    public ChannelStatsView cursorPanel;
    /**
     * These defaults match the initial control selections made in onCreateView: the RPM segment,
     * the WOT ONLY segment and the TRACKS mode segment are each preselected.
     */
    public boolean axisRpmOn = true;
    public boolean wotOnly = true;
    public ViewMode viewMode = ViewMode.TRACKS;
    /**
     * Replaced in onCreateView by four StatusNumeralView tiles; measureRowHeight sizes the tile
     * row or grid from them.
     */
    public List paramTiles = EmptyList.EMPTY;
    /**
     * Names of the channels the user shows. onCreateView replaces this with a mutable copy of the
     * set saved under "overlay_visible_params". Lanes, cursor panel rows, overlay graph ids and
     * both legends are filtered by it.
     */
    public Set overlayChannels = new LinkedHashSet<>();
    /**
     * Live value label for each picker row, keyed by summary id. buildOverlayPicker clears and
     * refills it; updateCursor and updateOverlayLegend write values into it.
     */
    public final HashMap channelValueViews = new HashMap<>();
    public Map channelKinds;
    /**
     * Both maps start as the same shared empty map. channelKinds gives a channel's role by name,
     * and channelColors its color, which is read through channelColor with a theme fallback.
     */
    public Map channelColors = channelKinds = EmptyCollections.EMPTY;
    /**
     * Each typeface is created on first use through its lazy, not when the fragment is
     * constructed.
     */
    public final SynchronizedLazy monoTypefaceLazy;
    public final SynchronizedLazy regularTypefaceLazy;

    /**
     * Each lazy gets its own FontSelector. Nothing runs until regularTypeface or monoTypeface is
     * first called.
     */
    public PullReviewFragment() {
        FontSelector monoFactory = new FontSelector(this, 3);
        monoTypefaceLazy = new SynchronizedLazy(monoFactory);
        FontSelector regularFactory = new FontSelector(this, 4);
        regularTypefaceLazy = new SynchronizedLazy(regularFactory);
    }

    /**
     * Builds an axis caption from parallel name and unit lists. If the unit at index exists and is
     * not blank, the result is "name [unit]". Otherwise it is the bare name, or an empty string
     * when index falls outside names. With name "Boost" and unit "psi" at index 3 it returns
     * "Boost [psi]"; with a blank unit it returns "Boost". names must hold an entry at every index
     * that has a non-blank unit.
     */
    public static final String axisLabel(int index, ArrayList units, ArrayList names) {
        Object fallback = "";
        if (!StringsKt.isBlank((CharSequence) (index >= 0 && index < units.size() ? units.get(index) : ""))) {
            Object name = names.get(index);
            Object unit = units.get(index);
            return name + " [" + unit + "]";
        }
        return (String) (index >= 0 && index < names.size() ? names.get(index) : fallback);
    }

    /**
     * Formats a saved marker as its label and its time to three decimals. Label "Pull 2" at
     * 12.3456 s gives "Pull 2 · 12.346 s". It is used for the cursor panel notes, the
     * empty-recording dialog title and the stack's accessibility description.
     */
    public static String savedMarkerDescription(ReviewEvent event) {
        return String.format(Locale.US, "%s \u00b7 %.3f s", event.label, Float.valueOf(event.time));
    }

    /**
     * Two decimals with US formatting, or "Unavailable" for null; 3.14159 gives "3.14".
     */
    public static final String formatOrUnavailable(Float value) {
        if (value != null) {
            Object[] args = new Object[1];
            float floatValue = value.floatValue();
            Locale locale = Locale.US;
            args[0] = floatValue;
            return String.format(locale, "%.2f", Arrays.copyOf(args, 1));
        }
        return "Unavailable";
    }

    /**
     * Formats a reading by the role's entry in ChannelTypeMappings.ordinalMap. Entry 1 rounds to a
     * whole number with thousands separators, so 2749.6 gives "2,750" and negatives keep a plain
     * hyphen. Any other listed entry gives one decimal with a Unicode minus, so −3.25 gives
     * "−3.3". A null role or entry -1 falls back to formatNumber, again with a Unicode minus.
     */
    public static final String formatChannelValue(ChannelType type, float value) {
        int mapped;
        if (type == null) {
            mapped = -1;
        } else {
            mapped = ChannelTypeMappings.ordinalMap[type.ordinal()];
        }
        if (mapped != -1) {
            if (mapped != 1) {
                return StringUtils2.replace(String.format(Locale.US, "%.1f", Float.valueOf(value)), "-",
                        "\u2212");
            }
            return String.format(Locale.US, "%,d", Integer.valueOf(MathUtil.roundToInt(value)));
        }
        return StringUtils2.replace(formatNumber(value), "-", "\u2212");
    }

    /**
     * A channel that wasn't logged shows a dash with NOT LOGGED at OK severity, whatever the other
     * arguments are. Otherwise a null value becomes a dash, and label, status and severity pass
     * through unchanged.
     */
    public static void setTileStatus(StatusNumeralView tile, boolean notLogged, String label, String value, String status, Severity3 severity) {
        if (notLogged) {
            tile.update(label, "\u2014", "NOT LOGGED", Severity3.OK);
            return;
        }
        tile.update(label, value == null ? "\u2014" : value, status, severity);
    }

    /**
     * Bold 10sp chip button with a minimum width of 34dp. Its click listener receives the given
     * action. onCreateView uses it for the ghost offset minus, plus and reset buttons.
     */
    public static final TextView createChipButton(Context context, PullReviewFragment fragment, EmberPalette palette, String label, ValueSupplier action) {
        TextView view = new TextView(context);
        Typeface family = fragment.regularTypeface();
        Typeface weighted;
        // From API 28 the weight is applied by FontHelper.create. Older releases first check that
        // the weight lies in 1..1000, use Typeface.DEFAULT in place of a null family, and go
        // through FontHelper.impl. The same split recurs in each method below that sets a weighted
        // typeface.
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.create(family, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkInRange(700, 1, 1000, "weight");
            Typeface base = family == null ? Typeface.DEFAULT : family;
            weighted = FontHelper.impl.create(appContext, base, 700);
        }
        view.setTypeface(weighted);
        view.setTextSize(10.0F);
        view.setTextColor(palette.textPrimary);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(palette.surface);
        view.setMinWidth(fragment.dp(34.0F));
        view.setPadding(fragment.dp(8.0F), fragment.dp(4.0F), fragment.dp(8.0F), fragment.dp(4.0F));
        view.setOnClickListener(new ActionClickListener2(action, 9));
        return view;
    }

    /**
     * Records the role of the channel with the given id under that channel's name. A linear search
     * of summaries takes the first summary with a matching id. A null id, no match or a null name
     * leaves roles unchanged. Calling it again for the same name overwrites the earlier role.
     */
    public static final void putRole(TuningAnalysis data, java.util.Map roles, Integer channelId, ChannelType type) {
        if (channelId != null) {
            ArrayList summaries = data.summaries;
            int size = summaries.size();
            int index = 0;
            Object match;
            do {
                if (index >= size) {
                    match = null;
                    break;
                }
                match = summaries.get(index);
                index++;
            } while (((SegmentSummary) match).id != channelId.intValue());
            SegmentSummary summary = (SegmentSummary) match;
            if (summary != null) {
                String name = summary.name;
                if (name == null) {
                    return;
                }
                roles.put(name, type);
            }
            return;
        }
    }

    /**
     * 48dp square transport button. A negative step gets the previous-sample description and any
     * other step the next-sample one. The step and this fragment are handed to StepClickListener.
     */
    public static final TextView createNavButton(Context context, EmberPalette palette, PullReviewFragment fragment, String label, int step) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextSize(12.0F);
        view.setTextColor(palette.textPrimary);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(fragment.dp(48.0F));
        view.setMinHeight(fragment.dp(48.0F));
        view.setContentDescription(fragment.getString(step < 0 ? R.string.pull_review_previous_sample : R.string.pull_review_next_sample));
        view.setBackgroundColor(palette.surface);
        view.setPadding(fragment.dp(9.0F), fragment.dp(3.0F), fragment.dp(9.0F), fragment.dp(3.0F));
        view.setOnClickListener(new StepClickListener(step, 3, fragment));
        return view;
    }

    /**
     * Appends a view to the views bar with wrap-content size and a 6dp end gap before the next
     * pill.
     */
    public static final void addViewToRow(PullReviewFragment fragment, TextView view) {
        ViewGroup row = fragment.viewsRow;
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(fragment.dp(6.0F));
        row.addView(view, params);
    }

    /**
     * Serialises a custom view as an object with "name", a "names" array and a "roles" array. This
     * is the shape loadCustomViews parses back. Roles are written with ChannelType.name() so
     * valueOf can restore them.
     */
    public static JSONObject customViewJson(String name, Set names, Set roles) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("name", name);
        JSONArray namesArray = new JSONArray();
        Iterator nameIterator = names.iterator();
        while (nameIterator.hasNext()) {
            namesArray.put((String) nameIterator.next());
        }
        object.put("names", namesArray);
        JSONArray rolesArray = new JSONArray();
        Iterator roleIterator = roles.iterator();
        while (roleIterator.hasNext()) {
            rolesArray.put(((ChannelType) roleIterator.next()).name());
        }
        object.put("roles", rolesArray);
        return object;
    }

    /**
     * Delta label: "Δ", a sign, then the magnitude formatted by role as in formatChannelValue.
     * Zero counts as positive, so 0 gives "Δ+0.0" for a one-decimal role. −2.345 with no role
     * gives "Δ−2.35".
     */
    public static String formatDelta(ChannelType type, float delta) {
        String sign = delta >= 0.0F ? "+" : "\u2212";
        float abs = Math.abs(delta);
        int mapped;
        if (type == null) {
            mapped = -1;
        } else {
            mapped = ChannelTypeMappings.ordinalMap[type.ordinal()];
        }
        return CompatUtil.concat3("\u0394", sign,
                mapped != -1
                ? mapped != 1 ? String.format(Locale.US, "%.1f", Float.valueOf(abs))
                : String.format(Locale.US, "%,d", Integer.valueOf(MathUtil.roundToInt(abs)))
                : formatNumber(abs));
    }

    /**
     * Formats seconds as m:ss.s using the US locale.
     */
    public static String formatTimestamp(float seconds) {
        if (seconds < 0.0F) {
            seconds = 0.0F;
        }
        Object[] args = new Object[2];
        // Rounding to tenths happens before the minutes split, so 59.96 s becomes 60.0 and prints
        // as "1:00.0" rather than "0:60.0". %04.1f pads the seconds to four characters, so 65.34 s
        // gives "1:05.3". Negative input was already clamped to zero, giving "0:00.0".
        seconds = Math.round(seconds * 10.0F) / 10.0F;
        int minutes = (int) (seconds / 60.0F);
        Locale locale = Locale.US;
        args[0] = minutes;
        args[1] = seconds - minutes * 60;
        return String.format(locale, "%d:%04.1f", Arrays.copyOf(args, 2));
    }

    /**
     * Precision drops as the magnitude grows. 1234.6 gives "1,235", 123.4 gives "123", 12.34 gives
     * "12.3" and 1.234 gives "1.23". The tiers test the absolute value, so −1500 also takes the
     * grouped-integer form.
     */
    public static String formatNumber(float value) {
        float abs = Math.abs(value);
        if (abs >= 1000.0F) {
            return String.format(Locale.US, "%,d", Integer.valueOf(MathUtil.roundToInt(value)));
        }
        if (abs >= 100.0F) {
            return String.format(Locale.US, "%.0f", Float.valueOf(value));
        }
        if (abs >= 10.0F) {
            return String.format(Locale.US, "%.1f", Float.valueOf(value));
        }
        return String.format(Locale.US, "%.2f", Float.valueOf(value));
    }

    /**
     * Adds a 10dp color swatch followed by a small regular-weight label to a legend layout.
     * createHeatmapPanel uses it for the three heatmap legend entries.
     */
    public static final void addLegendItem(LinearLayout layout, Context context, PullReviewFragment fragment, EmberPalette palette, int color, String label) {
        View swatch = new View(context);
        swatch.setBackgroundColor(color);
        layout.addView(swatch, new LinearLayout.LayoutParams(fragment.dp(10.0F), fragment.dp(10.0F)));
        TextView text = new TextView(context);
        Typeface family = fragment.regularTypeface();
        Typeface weighted;
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.create(family, 400);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkInRange(400, 1, 1000, "weight");
            Typeface base = family == null ? Typeface.DEFAULT : family;
            weighted = FontHelper.impl.create(appContext, base, 400);
        }
        text.setTypeface(weighted);
        text.setTextSize(10.0F);
        text.setTextColor(palette.textSecondary);
        text.setText(label);
        text.setPadding(fragment.dp(3.0F), 0, fragment.dp(8.0F), 0);
        layout.addView(text);
    }

    /**
     * Full-width, wrap-height params. A new object is returned on each call, so callers may add
     * margins to it freely.
     */
    public static LinearLayout.LayoutParams matchParentParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Short upper-case label for lanes, legends and the cursor panel. Parenthesised parts and the
     * spaces before them are removed, asterisks are stripped, and the rest is trimmed. "Boost
     * Pressure (psi)*" becomes "BOOST PRESSURE".
     */
    public static String shortChannelName(String name) {
        Pattern pattern = Pattern.compile("\\s*\\([^)]*\\)");
        String stripped = pattern.matcher(name).replaceAll("");
        String cleaned = StringsKt.trim((CharSequence) StringUtils2.replace(stripped, "*", "")).toString();
        Locale locale = Locale.US;
        String upper = cleaned.toUpperCase(locale);
        // Up to 26 characters are kept as they are. Longer names become their first 25 characters
        // plus "…", so the result never exceeds 26 characters.
        if (upper.length() <= 26) {
            return upper;
        }
        return StringsKt.take(upper, 25).concat("\u2026");
    }

    /**
     * Rebuilds the caption under the mode selector from viewMode, wotOnly, axisRpmOn and pullData.
     * It does nothing before onCreateView has created captionView.
     */
    public final void updateCaption() {
        if (this.captionView == null) {
            return;
        }
        TuningAnalysis data = pullData;
        String scope;
        // "Selected pull" appears only when WOT ONLY is on and the analysis reports a selected
        // pull. Otherwise the caption says "Full log", even when WOT ONLY is chosen.
        if (wotOnly && data != null && data.isPullSelected) {
            scope = "Selected pull";
        } else {
            scope = "Full log";
        }
        ViewMode mode = this.viewMode;
        String axis = mode == ViewMode.TRACKS && axisRpmOn ? "RPM axis" : "Time axis";
        // Caption by mode ordinal: 0 joins scope and axis text, 1 notes the per-channel 0–100%
        // scaling, 2 reads "Recorded points" and 3 "Binned averages". Any other ordinal calls
        // Errors.noWhenBranchMatched and returns without setting text.
        int ordinal = mode.ordinal();
        String caption;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        Errors.noWhenBranchMatched();
                        return;
                    }
                    caption = "Binned averages \u00b7 See Details for interpretation";
                } else {
                    caption = "Recorded points \u00b7 See Details for interpretation";
                }
            } else {
                caption = scope.concat(" \u00b7 Each channel scaled 0\u2013100%");
            }
        } else {
            caption = CompatUtil.join3(scope, " \u00b7 ", axis);
        }
        TextView view = this.captionView;
        // When the analysis has more samples than fullSeries holds, the caption is passed as the
        // argument of the lint_ui_reduced_caption format string instead of being shown alone.
        view.setText(data != null && data.sampleCount > data.fullSeries.count ? view.getResources().getString(R.string.lint_ui_reduced_caption, caption) : caption);
        this.captionView.setTextColor(ThemeHolder.current().textSecondary);
    }

    /**
     * Redraws the scatter chart. Each visible row with both values becomes a point at the two
     * spinner-selected columns. Points are sorted into four WOT buckets, each drawn as its own
     * colored data set. A dashed threshold line is added when Y is the WOT column. The method
     * returns at once unless the scatter mode is active and logTable is loaded.
     */
    public final void updateScatter() {
        if (viewMode == ViewMode.SCATTER) {
            HeaderTable table = logTable;
            if (table != null) {
                ArrayList units = table.units;
                List rows = visibleRows(table);
                // Spinner positions are used directly as column indices into each row's values. A
                // position outside a row reads as NaN, and that row is dropped.
                int xIndex = scatterX.getSelectedItemPosition();
                int yIndex = scatterY.getSelectedItemPosition();
                TuningAnalysis data = pullData;
                Integer wotChannel;
                if (data != null) {
                    wotChannel = data.columnInfo.wotChannelIndex;
                } else {
                    wotChannel = null;
                }
                EmberPalette palette = ThemeHolder.current();
                TuningAnalysis current = pullData;
                List[] buckets = new List[4];
                for (int i = 0; i < 4; i++) {
                    buckets[i] = new ArrayList<>();
                }
                Iterator iterator = rows.iterator();
                String unit;
                // unit is reset to an empty string at the top of every pass, and takes the WOT
                // column's unit only for that row. After the loop it is empty again for the
                // threshold code below.
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    unit = "";
                    if (!hasNext) {
                        break;
                    }
                    DataPoint row = (DataPoint) iterator.next();
                    float[] values = row.values;
                    float yRaw = Float.NaN;
                    float x;
                    if (xIndex >= 0 && xIndex < values.length) {
                        x = values[xIndex];
                    } else {
                        x = Float.NaN;
                    }
                    if (yIndex >= 0 && yIndex < values.length) {
                        yRaw = values[yIndex];
                    }
                    float y = yRaw;
                    // Rows with NaN on either axis are skipped, so gaps in a channel leave no
                    // points.
                    if (!Float.isNaN(x) && !Float.isNaN(y)) {
                        Float wotValue;
                        if (wotChannel != null) {
                            int channelIndex = wotChannel.intValue();
                            wotValue = ByteArrayUtils.floatAtOrNull(row.values, channelIndex);
                        } else {
                            wotValue = null;
                        }
                        String wotUnit;
                        if (wotChannel != null) {
                            wotUnit = (String) CollectionUtils2.getOrNull(wotChannel.intValue(), units);
                        } else {
                            wotUnit = null;
                        }
                        if (wotUnit != null) {
                            unit = wotUnit;
                        }
                        // A row counts as in a window when its time lies inside any WOT window,
                        // bounds included. bucketFor combines that with the row's WOT reading, the
                        // WOT column's unit and the threshold.
                        Float threshold = current != null ? current.wotThreshold : null;
                        boolean inWindow = false;
                        if (current != null) {
                            List windows = current.wotWindows;
                            if (!windows.isEmpty()) {
                                for (Object o : windows) {
                                    WotWindow window = (WotWindow) o;
                                    float time = row.time;
                                    if (time >= window.startTime && time <= window.endTime) {
                                        inWindow = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // The bucket index is the WotBucket ordinal. The four lists, the colors
                        // and the labels below all rely on WotBucket having four entries in this
                        // order.
                        buckets[ReviewMath.bucketFor(wotValue, unit, threshold, inWindow).ordinal()].add(new Entry(x, y));
                    }
                }
                // Colors by bucket ordinal: 0 and 1 share the secondary text color, 2 uses the
                // accent and 3 the danger color. The threshold line reuses the danger color.
                int[] colors = new int[4];
                colors[0] = palette.textSecondary;
                int danger = palette.danger;
                colors[1] = palette.textSecondary;
                colors[2] = palette.accent;
                colors[3] = danger;
                List entries;
                ArrayList labels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(entries = WotBucket.entries, 10));
                Iterator entryIterator = entries.iterator();
                while (entryIterator.hasNext()) {
                    labels.add(((WotBucket) entryIterator.next()).label);
                }
                ScatterData scatterData = new ScatterData();
                // Empty buckets are left out, so the chart legend lists only buckets that have
                // points.
                for (int i = 0; i < 4; i++) {
                    if (!buckets[i].isEmpty()) {
                        ScatterDataSet set = new ScatterDataSet(buckets[i], (String) labels.get(i));
                        set.setColor(colors[i]);
                        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
                        set.setScatterShapeSize(7.0F);
                        set.setDrawValues(false);
                        scatterData.addDataSet(set);
                    }
                }
                // Earlier limit lines are removed on every redraw, so a line from a previous Y
                // pick doesn't stay.
                scatterChart.getAxisLeft().removeAllLimitLines();
                // The threshold line is drawn only when Y shows the WOT column, WOT ONLY is on and
                // the analysis has a selected pull.
                if (wotChannel != null && yIndex == wotChannel.intValue() && this.wotOnly && current != null && current.isPullSelected) {
                    Float threshold = current.wotThreshold;
                    String yUnit = (String) CollectionUtils2.getOrNull(yIndex, units);
                    if (yUnit != null) {
                        unit = yUnit;
                    }
                    // The threshold must be finite and positive, and the unit must be non-blank
                    // and recognised by UnitParsing.factorFor. NaN also fails the finiteness test.
                    // The line sits at threshold ÷ factor, so a factor of 2.0 puts a threshold of
                    // 80 at 40.
                    Double factor;
                    Number scaledThreshold;
                    // The threshold is stored in base units; convert it into the Y channel's unit.
                    if (threshold != null && Math.abs(threshold.floatValue()) <= Float.MAX_VALUE && !(threshold <= 0.0F) && !StringsKt.isBlank(unit)
                            && (factor = UnitParsing.factorFor(1.0, unit)) != null) {
                        double doubleValue = factor;
                        scaledThreshold = (float) (threshold.floatValue() / doubleValue);
                    } else {
                        scaledThreshold = null;
                    }
                    if (scaledThreshold != null) {
                        float floatValue = scaledThreshold.floatValue();
                        AxisBase axisLeft = scatterChart.getAxisLeft();
                        LimitLine line = new LimitLine(floatValue, "WOT THRESHOLD");
                        line.setLineColor(danger);
                        line.setLineWidth(1.0F);
                        line.enableDashedLine(6.0F, 4.0F, 0.0F);
                        line.setTextColor(danger);
                        axisLeft.addLimitLine(line);
                    }
                }
                int dataSetCount = scatterData.getDataSetCount();
                ScatterChart chart = scatterChart;
                // With no data set the chart is cleared rather than given empty data. Its no-data
                // text is blank, so the area simply stays empty.
                if (dataSetCount > 0) {
                    chart.setData(scatterData);
                    scatterChart.invalidate();
                    return;
                }
                chart.clear();
                return;
            }
        }
    }

    /**
     * Builds the binned table. Rows with X, Y and Z all present are split into a bins × bins grid
     * over the X and Y ranges, and each cell shows the mean Z of its rows. Returns at once unless
     * the table mode is active, logTable is loaded and at least one row is visible. If rows exist
     * but none is complete, an empty table with a 0..1 range is shown.
     */
    public final void updateTable() {
        if (viewMode == ViewMode.TABLE) {
            HeaderTable table = logTable;
            if (table != null) {
                List rows = visibleRows(table);
                if (!rows.isEmpty()) {
                    int xIndex = tableX.getSelectedItemPosition();
                    int yIndex = tableY.getSelectedItemPosition();
                    int zIndex = tableZ.getSelectedItemPosition();
                    // Segment 0 gives 5 bins, segment 1 gives 10, and any other index 20.
                    int selectedIndex = tableBins.getSelectedIndex();
                    int bins;
                    if (selectedIndex != 0) {
                        if (selectedIndex != 1) {
                            bins = 20;
                        } else {
                            bins = 10;
                        }
                    } else {
                        bins = 5;
                    }
                    ArrayList names = table.columnNames;
                    ArrayList units = table.units;
                    ArrayList complete = new ArrayList<>();
                    Iterator iterator = rows.iterator();
                    while (iterator.hasNext()) {
                        Object row = iterator.next();
                        float[] values = ((DataPoint) row).values;
                        // A column index outside the row's values reads as 0 rather than NaN, so
                        // such a row still counts as complete.
                        float x = xIndex >= 0 && xIndex < values.length ? values[xIndex] : 0.0F;
                        float y = yIndex >= 0 && yIndex < values.length ? values[yIndex] : 0.0F;
                        float z = zIndex >= 0 && zIndex < values.length ? values[zIndex] : 0.0F;
                        if (!Float.isNaN(x) && !Float.isNaN(y) && !Float.isNaN(z)) {
                            complete.add(row);
                        }
                    }
                    if (complete.isEmpty()) {
                        HeatmapView view = tableView;
                        double[][] sums = new double[0][];
                        int[][] counts = new int[0][];
                        List empty = EmptyList.EMPTY;
                        view.setData(new TableData(empty, empty, sums, counts, "", "", "", 0.0, 1.0));
                        return;
                    }
                    ArrayList xs = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(complete, 10));
                    int size = complete.size();
                    int i1 = 0;
                    while (i1 < size) {
                        Object row = complete.get(i1);
                        i1++;
                        float[] values = ((DataPoint) row).values;
                        xs.add(Float.valueOf(xIndex >= 0 && xIndex < values.length ? values[xIndex] : 0.0F));
                    }
                    ArrayList ys = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(complete, 10));
                    int size1 = complete.size();
                    int i2 = 0;
                    while (i2 < size1) {
                        Object row = complete.get(i2);
                        i2++;
                        float[] values = ((DataPoint) row).values;
                        ys.add(Float.valueOf(yIndex >= 0 && yIndex < values.length ? values[yIndex] : 0.0F));
                    }
                    // Ranges come from the complete rows only. complete is non-empty here, so the
                    // 0 fallbacks are not reached.
                    Float xMinOrNull = CollectionUtils2.minOrNull(xs);
                    float xMin;
                    if (xMinOrNull != null) {
                        xMin = xMinOrNull;
                    } else {
                        xMin = 0.0F;
                    }
                    Float xMaxOrNull = CollectionUtils2.maxOrNull(xs);
                    float xMax;
                    if (xMaxOrNull != null) {
                        xMax = xMaxOrNull;
                    } else {
                        xMax = 0.0F;
                    }
                    Float yMinOrNull = CollectionUtils2.minOrNull(ys);
                    float yMin;
                    if (yMinOrNull != null) {
                        yMin = yMinOrNull;
                    } else {
                        yMin = 0.0F;
                    }
                    Float yMaxOrNull = CollectionUtils2.maxOrNull(ys);
                    float yMax;
                    if (yMaxOrNull != null) {
                        yMax = yMaxOrNull;
                    } else {
                        yMax = 0.0F;
                    }
                    float yStep = 1.0F;
                    // A flat range uses a step of 1, which avoids dividing by zero and puts every
                    // row in the first bin of that axis.
                    float xStep = xMax > xMin ? (xMax - xMin) / bins : 1.0F;
                    if (yMax > yMin) {
                        yStep = (yMax - yMin) / bins;
                    }
                    double[][] sums = new double[bins][];
                    for (int i3 = 0; i3 < bins; i3++) {
                        sums[i3] = new double[bins];
                    }
                    int[][] counts = new int[bins][];
                    for (int i3 = 0; i3 < bins; i3++) {
                        counts[i3] = new int[bins];
                    }
                    int size2 = complete.size();
                    int i3 = 0;
                    while (i3 < size2) {
                        Object row = complete.get(i3);
                        i3++;
                        float[] values = ((DataPoint) row).values;
                        float x = xIndex >= 0 && xIndex < values.length ? values[xIndex] : 0.0F;
                        float y = yIndex >= 0 && yIndex < values.length ? values[yIndex] : 0.0F;
                        float z = zIndex >= 0 && zIndex < values.length ? values[zIndex] : 0.0F;
                        int last = bins - 1;
                        // With xMin 2000, xMax 7000 and 10 bins, the step is 500. x = 3240 lands
                        // in column 2. x = 7000 computes 10 and is clamped into the last column,
                        // 9, so the maximum stays inside the grid.
                        int column = ReviewMath.coerceInt((int) ((x - xMin) / xStep), 0, last);
                        // Row 0 is the top of the table, so the Y bin is flipped.
                        int rowIndex = last - ReviewMath.coerceInt((int) ((y - yMin) / yStep), 0, last);
                        // Each cell first collects a sum of Z and a count; the next loop turns the
                        // sums into means in place.
                        sums[rowIndex][column] += (double) z;
                        counts[rowIndex][column]++;
                    }
                    // min and max track the cell means for the color scale. Starting from the
                    // opposite extremes lets the first mean set both.
                    double max = -1.7976931348623157E308;
                    double min = Double.MAX_VALUE;
                    for (int r = 0; r < bins; r++) {
                        for (int c = 0; c < bins; c++) {
                            int cellCount = counts[r][c];
                            if (cellCount > 0) {
                                double[] rowSums = sums[r];
                                // Cells with no rows keep 0.0 in sums. They are told apart from a
                                // real zero mean only by a count of 0.
                                double average = rowSums[c] / cellCount;
                                rowSums[c] = average;
                                if (average < min) {
                                    min = average;
                                }
                                if (average > max) {
                                    max = average;
                                }
                            }
                        }
                    }
                    // If no cell received a row, the color range falls back to 0..1.
                    if (min == Double.MAX_VALUE) {
                        min = 0.0;
                        max = 1.0;
                    }
                    IntRange columnRange = ReviewMath.until(0, bins);
                    ArrayList xLabels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(columnRange, 10));
                    Iterator columnIterator = columnRange.iterator();
                    while (columnIterator.hasNext()) {
                        // Column labels are bin centres, (c + 0.5) × step + min, so column 0 of
                        // the example above reads "2250". They are formatted with the default
                        // locale, not Locale.US.
                        xLabels.add(String.format("%.0f",
                                Float.valueOf((((kotlin.collections.IntIterator) columnIterator).nextInt() + 0.5F) * xStep
                                + xMin)));
                    }
                    IntRange rowRange = ReviewMath.until(0, bins);
                    ArrayList yLabels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(rowRange, 10));
                    Iterator rowIterator = rowRange.iterator();
                    while (rowIterator.hasNext()) {
                        // Row labels are the same centres taken in reverse to match the flipped
                        // row index, so row 0 shows the highest Y bin.
                        yLabels.add(String.format("%.0f",
                                Float.valueOf((bins - 1 - ((kotlin.collections.IntIterator) rowIterator).nextInt() + 0.5F)
                                * yStep + yMin)));
                    }
                    HeatmapView view = tableView;
                    String xLabel = axisLabel(xIndex, units, names);
                    String yLabel = axisLabel(yIndex, units, names);
                    String zLabel = axisLabel(zIndex, units, names);
                    view.setData(new TableData(xLabels, yLabels, sums, counts, xLabel, yLabel, zLabel, min, max));
                    return;
                }
            }
        }
    }

    /**
     * Writes the UI state under the ui_ keys. Nothing is saved before onCreateView has set root.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        if (root != null) {
            bundle.putInt("ui_mode", viewMode.ordinal());
            bundle.putBoolean("ui_axis_rpm", axisRpmOn);
            bundle.putBoolean("ui_wot", wotOnly);
            Integer wot = this.selectedWot;
            // A null WOT selection is stored as -1, which onCreateView turns back into null.
            bundle.putInt("ui_selected_wot", wot != null ? wot.intValue() : -1);
            bundle.putFloat("ui_ghost_offset", ghostOffset);
            // Axis picks are saved only once the spinners exist. They are stored by display text
            // in the order scatter X, scatter Y, table X, table Y, table Z, with an empty string
            // for a spinner with nothing selected. buildAxisPickers turns off the spinners' own
            // state saving, so these strings are the only saved record of the picks.
            Spinner tableXSpinner = tableX;
            if (tableXSpinner != null) {
                Iterable spinners = ListUtils.listOf(new Spinner[]{scatterX, scatterY, tableXSpinner, tableY, tableZ});
                ArrayList picks = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(spinners, 10));
                for (Spinner spinner : (Iterable<Spinner>) spinners) {
                    Object selectedItem = spinner.getSelectedItem();
                    String pick;
                    if (selectedItem != null) {
                        pick = selectedItem.toString();
                    } else {
                        pick = null;
                    }
                    if (pick == null) {
                        pick = "";
                    }
                    picks.add(pick);
                }
                bundle.putStringArrayList("ui_axis_picks", new ArrayList<>(picks));
                bundle.putInt("ui_table_bins", tableBins.getSelectedIndex());
            }
            SeekBar bar = seekBar;
            if (bar != null) {
                // The cursor is stored as a fraction of the seek bar's 0..1000 range; progress 250
                // saves 0.25.
                bundle.putFloat("ui_cursor", bar.getProgress() / 1000.0F);
            }
        }
    }

    /**
     * Moves the cursor to an event. It stops playback, switches to the tracks view on the full log
     * with a time axis, and sets the controls and track stack to match. It then places the cursor
     * on the full-series sample nearest the event time. Does nothing without pullData.
     */
    public final void jumpToEvent(ReviewEvent event) {
        TuningAnalysis data = pullData;
        if (data != null) {
            SeriesBundle full = data.fullSeries;
            float[] times = full.times;
            // With no plotted samples there is nowhere to put the cursor, so a dialog shows the
            // marker's description instead.
            if (full.count == 0) {
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(requireContext(), 0).setTitle(savedMarkerDescription(event));
                dialog.setMessage("This recording has no plotted samples. The saved marker timestamp is still available in its sidecar.");
                dialog.setNegativeButton("Close", null);
                dialog.show();
                return;
            }
            stopPlayback();
            // Fields and segmented controls are set together. Axis segment 1 is TIME and WOT
            // segment 0 is FULL LOG, following the segment lists built in onCreateView.
            axisRpmOn = false;
            wotOnly = false;
            axisControl.setSelectedIndex(1);
            wotControl.setSelectedIndex(0);
            trackStack.setAxisMode(AxisMode.TIME);
            trackStack.setWotFilter(false);
            modeControl.setSelectedIndex(0);
            setViewMode(ViewMode.TRACKS);
            updateOverlayGraph();
            updateWotBand();
            // A null result keeps the view switch but leaves the cursor where it was. The event is
            // passed to updateCursor, which may use it for the marker chip and the accessibility
            // description.
            Integer nearest = LogAnalyzer.findNearestIndex(times, event.time);
            if (nearest != null) {
                int index = nearest;
                trackStack.setCursorIndex(index);
                updateCursor(index, full.axisValues[index], times[index], event);
                return;
            }
        }
    }

    /**
     * Loading starts once the view exists, because showLoading launches work in the view
     * lifecycle's scope and touches loadingView and tracksBody.
     */
    @Override
    public final void onViewCreated(View view) {
        showLoading();
    }

    /**
     * Height for a number of tile rows. Each tile is measured with an unspecified spec, and the
     * tallest height (or 84dp when there are no tiles) plus a 4dp gap is multiplied by rows. rows
     * − 1 extra pixels are then added. At density 2, with tiles measuring 160 px and rows 2, the
     * result is (8 + 160) × 2 + 1 = 337 px.
     */
    public final int measureRowHeight(int rows) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, 0);
        Iterator iterator = paramTiles.iterator();
        while (iterator.hasNext()) {
            ((StatusNumeralView) iterator.next()).measure(unspecified, unspecified);
        }
        Iterator heightIterator = paramTiles.iterator();
        Integer tallest;
        if (!heightIterator.hasNext()) {
            tallest = null;
        } else {
            tallest = ((StatusNumeralView) heightIterator.next()).getMeasuredHeight();
            while (heightIterator.hasNext()) {
                Integer height = ((StatusNumeralView) heightIterator.next()).getMeasuredHeight();
                if (tallest.compareTo(height) < 0) {
                    tallest = height;
                }
            }
        }
        int tileHeight = tallest != null ? tallest.intValue() : dp(84.0F);
        return rows - 1 + (dp(4.0F) + tileHeight) * rows;
    }

    /**
     * Cancels the playback job if there is one, clears playJob, and resets the play glyph and its
     * accessibility text. With nothing playing it only resets the button, and it skips the button
     * when playButton is null.
     */
    public final void stopPlayback() {
        Job job = this.playJob;
        if (job != null) {
            job.cancel(null);
        }
        this.playJob = null;
        TextView view = playButton;
        if (view != null) {
            view.setText("\u25b6");
            playButton.setContentDescription(getString(R.string.pull_review_play));
            return;
        }
    }

    /**
     * Shows whether an A mark is set. A non-negative trackStack.markIndex fills the button with
     * the accent color and offers "clear mark". Otherwise the button goes back to the surface
     * color and offers "set mark".
     */
    public final void updateMarkButton() {
        if (markButton == null) {
            return;
        }
        EmberPalette palette = ThemeHolder.current();
        int markIndex = trackStack.markIndex;
        if (markIndex >= 0) {
            markButton.setContentDescription(getString(R.string.pull_review_clear_mark));
            markButton.setBackgroundColor(palette.accent);
            markButton.setTextColor(palette.background);
            return;
        }
        markButton.setContentDescription(getString(R.string.pull_review_set_mark));
        markButton.setBackgroundColor(palette.surface);
        markButton.setTextColor(palette.textSecondary);
    }

    /**
     * Switches the visible body. It stores the mode, stops playback, shows only the matching body,
     * and refreshes the caption, legend row and ghost offset row. It then runs whatever refresh
     * the new mode needs.
     */
    public final void setViewMode(ViewMode mode) {
        this.viewMode = mode;
        stopPlayback();
        int visible = 0;
        ViewMode tracks = ViewMode.TRACKS;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE. The RPM/TIME selector applies only to
        // the tracks view and is hidden for every other mode.
        tracksBody.setVisibility(mode == tracks ? 0 : 8);
        scatterBody.setVisibility(mode == ViewMode.SCATTER ? 0 : 8);
        tableBody.setVisibility(mode == ViewMode.TABLE ? 0 : 8);
        ViewMode overlay = ViewMode.NORM;
        overlayBody.setVisibility(mode == overlay ? 0 : 8);
        axisControl.setVisibility(mode == tracks ? 0 : 8);
        // The params toggle is shown only in the tracks and overlay views. Leaving them also
        // closes an open picker and views bar and resets the toggle's text.
        boolean showsParams = mode == tracks || mode == overlay;
        View toggle = paramsToggle;
        if (toggle != null) {
            toggle.setVisibility(!showsParams ? 8 : visible);
            if (!showsParams) {
                overlayPickerScroll.setVisibility(View.GONE);
                viewsBar.setVisibility(View.GONE);
                PaintFactory.setTextResource(paramsToggle, R.string.lint_ui_params_df4724);
            }
        }
        updateCaption();
        if (mode == tracks) {
            updateLegendRow();
        } else {
            legendRow.setVisibility(View.GONE);
        }
        updateGhostNudgeVisibility();
        // Ordinal 1 refreshes the overlay legend, 2 the scatter and 3 the table. Other ordinals
        // need nothing more here.
        int ordinal = mode.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    return;
                }
                updateTable();
                return;
            }
            updateScatter();
            return;
        }
        updateOverlayLegend();
    }

    /**
     * Central cursor refresh. It takes a plot index, the axis value and time there, and optionally
     * the event that caused the move. It updates the seek bar, time label and mark button. It
     * fills the cursor panel's position text, marker chip, saved notes and per-channel value,
     * stats and delta rows, plus the picker's live values. Does nothing without pullData, without
     * stack plot data or with zero samples.
     */
    public final void updateCursor(int index, float axisValue, float time, ReviewEvent event) {
        TuningAnalysis data = pullData;
        if (data != null) {
            ArrayList summaries = data.summaries;
            SeriesBundle plot = trackStack.plotData();
            if (plot != null) {
                float[] times = plot.times;
                Map valuesByName = plot.valuesByName;
                int count = plot.count;
                if (count != 0) {
                    // Stored before any clamping, so setGhostOffset can replay the same call.
                    cursorState = new CursorState(index, axisValue, time);
                    updateMarkButton();
                    int lastIndex = count - 1;
                    // The index is clamped into the plot; 700 in a 500-sample plot becomes 499.
                    // The clamped cursor is used for every lookup below.
                    int cursor = ReviewMath.coerceInt(index, 0, lastIndex);
                    if (!this.suppressSeekCallback) {
                        this.suppressSeekCallback = true;
                        // Progress maps the cursor onto 0..1000. With 501 samples, cursor 250
                        // gives 250 × 1000 / 500 = 500. A single-sample plot sits at 0.
                        seekBar.setProgress(count > 1 ? cursor * 1000 / lastIndex : 0);
                        this.suppressSeekCallback = false;
                    }
                    TextView label = timeLabel;
                    // The label shows the cursor time and the analysis duration through the
                    // resource format, both passed through formatTimestamp.
                    label.setText(label.getResources().getString(R.string.lint_ui_1_s_2_s_f1c1f8, formatTimestamp(time), formatTimestamp(data.duration)));
                    float[] rpmValues = (float[]) plot.channelsByType.get(ChannelType.RPM);
                    Float rpm;
                    if (rpmValues != null) {
                        rpm = ByteArrayUtils.floatAtOrNull(rpmValues, cursor);
                    } else {
                        rpm = null;
                    }
                    String position;
                    // The position reads the RPM at the cursor when the plot has an RPM channel
                    // with a value there, e.g. "@ 4,512 RPM". Otherwise it shows the time, e.g. "@
                    // 0:12.4".
                    if (rpm != null && !Float.isNaN(rpm.floatValue())) {
                        position = CompatUtil.concat3("@ ",
                                String.format(Locale.US, "%,d",
                                Integer.valueOf(MathUtil.roundToInt(rpm.floatValue()))), " RPM");
                    } else {
                        position = "@ ".concat(formatTimestamp(time));
                    }
                    float span = plot.maxX - plot.minX;
                    Float spanOrNull = span;
                    if (!(Math.abs(span) > 0.001F)) {
                        spanOrNull = null;
                    }
                    // Events within 2% of the plot's x span count as nearby. A span of 6000 on the
                    // RPM axis gives ±120. A span under 0.001 falls back to 1, giving ±0.02.
                    float spanWindow = spanOrNull != null ? spanOrNull.floatValue() : 1.0F;
                    List selected = ListUtils.listOfNotNull(event);
                    Iterable events = data.events;
                    boolean rpmAxis = this.axisRpmOn;
                    float tolerance = spanWindow * 0.02F;
                    ArrayList nearby = new ArrayList<>();
                    for (Object o : events) {
                        ReviewEvent candidate = (ReviewEvent) o;
                        Float candidatePosition;
                        // Events are matched on the plot's own axis: their RPM on the RPM axis,
                        // their time otherwise. Events without a finite position are skipped.
                        if (rpmAxis) {
                            candidatePosition = candidate.rpm;
                        } else {
                            candidatePosition = candidate.time;
                        }
                        if (candidatePosition != null && Math.abs(candidatePosition.floatValue()) <= Float.MAX_VALUE
                                && Math.abs(candidatePosition.floatValue() - axisValue) <= tolerance) {
                            nearby.add(o);
                        }
                    }
                    // The event that caused the move comes first, then the nearby events in
                    // comparator order. The set copy drops repeated events from that list.
                    Iterable markers = CollectionUtils2.toList(CollectionUtils2.toMutableSet(CollectionUtils2.plus(selected,
                            CollectionUtils2.sortedWith(nearby, new WotBoundsComparator(axisValue, rpmAxis)))));
                    ArrayList chips = new ArrayList<>();
                    for (Object o : markers) {
                        // Typed events feed the chip. Their labels are deduplicated and joined
                        // with " · ", and the chip takes the danger color if any of them has
                        // DANGER severity.
                        if (!((ReviewEvent) o).isUntyped()) {
                            chips.add(o);
                        }
                    }
                    ArrayList chipLabels = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(chips, 10));
                    int chipCount = chips.size();
                    for (int i = 0; i < chipCount; i++) {
                        chipLabels.add(((ReviewEvent) chips.get(i)).label);
                    }
                    List uniqueLabels = CollectionUtils2.toList(CollectionUtils2.toMutableSet(chipLabels));
                    if (uniqueLabels.isEmpty()) {
                        uniqueLabels = null;
                    }
                    String chipText;
                    if (uniqueLabels != null) {
                        chipText = CollectionUtils2.joinToString(uniqueLabels, " \u00b7 ", null, null, null, 62);
                    } else {
                        chipText = null;
                    }
                    boolean hasDanger = false;
                    for (int i = 0; i < chipCount; i++) {
                        if (((ReviewEvent) chips.get(i)).severity == Severity2.DANGER) {
                            hasDanger = true;
                            break;
                        }
                    }
                    ArrayList savedMarkers = new ArrayList<>();
                    for (Object o : markers) {
                        // Untyped events are saved markers. They go into the notes view, one
                        // savedMarkerDescription per line.
                        if (((ReviewEvent) o).isUntyped()) {
                            savedMarkers.add(o);
                        }
                    }
                    if (savedMarkers.isEmpty()) {
                        savedMarkers = null;
                    }
                    String savedText;
                    if (savedMarkers != null) {
                        savedText = CollectionUtils2.joinToString(savedMarkers, "\n", null, null,
                                new MarkerDescriptionRef(1, this, PullReviewFragment.class, "savedMarkerDescription",
                                "savedMarkerDescription(Lcom/ecupulse/app/ui/pulls/PullReviewModel$ReviewEvent;)Ljava/lang/String;",
                                0, 0, 4), 30);
                    } else {
                        savedText = null;
                    }
                    TuningAnalysis ghost = ghostPull;
                    SeriesBundle ghostSeries;
                    if (ghost != null) {
                        // The ghost series follows the main plot's axis. On the RPM axis its RPM
                        // series is used when that has at least two points. Otherwise the ghost's
                        // WOT series is used under WOT ONLY, or its full series.
                        if (!this.axisRpmOn || (ghostSeries = ghost.rpmSeries).count < 2) {
                            if (wotOnly) {
                                ghostSeries = ghost.wotSeries;
                            } else {
                                ghostSeries = ghost.fullSeries;
                            }
                        }
                    } else {
                        ghostSeries = null;
                    }
                    int mark = trackStack.markIndex;
                    Integer markOrNull = mark;
                    // A mark outside 0..count−1 is treated as no mark, giving -1.
                    if (mark < 0 || mark >= count) {
                        markOrNull = null;
                    }
                    int markIndex;
                    if (markOrNull != null) {
                        markIndex = markOrNull;
                    } else {
                        markIndex = -1;
                    }
                    LinkedHashMap rowsByKey = new LinkedHashMap<>();
                    EmberPalette palette = ThemeHolder.current();
                    ArrayList names = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(summaries, 10));
                    int summaryCount = summaries.size();
                    for (int i = 0; i < summaryCount; i++) {
                        names.add(((SegmentSummary) summaries.get(i)).name);
                    }
                    int nameCount = names.size();
                    // Rows are built only for selected channels with a non-NaN value at the
                    // cursor. The panel loop further down gives every other row a dash.
                    for (int nameIndex = 0; nameIndex < nameCount; nameIndex++) {
                        String name = (String) names.get(nameIndex);
                        if (this.overlayChannels.contains(name)) {
                            ChannelType type = (ChannelType) channelKinds.get(name);
                            float[] values = (float[]) valuesByName.get(name);
                            if (values != null) {
                                Float sample = ByteArrayUtils.floatAtOrNull(values, cursor);
                                if (sample != null) {
                                    float value = sample;
                                    if (!Float.isNaN(value)) {
                                        String stats;
                                        String delta;
                                        // With a mark, the delta is the cursor value minus the
                                        // mark value. 18.4 at B and 15.0 at A shows "Δ+3.4" for a
                                        // one-decimal role. Without a mark, stats are the
                                        // whole-log min/max/avg from statsByName, and the delta
                                        // compares against the ghost pull.
                                        if (markIndex >= 0) {
                                            // Min/max/avg between the mark (A) and the cursor (B).
                                            int from = Math.min(markIndex, cursor);
                                            int to = Math.max(markIndex, cursor);
                                            double sum = 0.0;
                                            int samples;
                                            float min;
                                            float max;
                                            if (from <= to) {
                                                sum = 0.0;
                                                max = Float.NEGATIVE_INFINITY;
                                                min = Float.POSITIVE_INFINITY;
                                                samples = 0;
                                                while (true) {
                                                    float point = values[from];
                                                    if (!Float.isNaN(point)) {
                                                        if (point < min) {
                                                            min = point;
                                                        }
                                                        if (point > max) {
                                                            max = point;
                                                        }
                                                        sum += (double) point;
                                                        samples++;
                                                    }
                                                    if (from == to) {
                                                        break;
                                                    }
                                                    from++;
                                                }
                                            } else {
                                                min = Float.POSITIVE_INFINITY;
                                                max = Float.NEGATIVE_INFINITY;
                                                samples = 0;
                                            }
                                            // Stats read min/max/avg, each passed through
                                            // formatChannelValue. They stay empty when every
                                            // sample in the range is NaN.
                                            stats = samples > 0
                                                    ? formatChannelValue(type, min) + "/" + formatChannelValue(type, max) + "/" + formatChannelValue(type, (float) (sum / samples))
                                                    : "";
                                            Float markValue = ByteArrayUtils.floatAtOrNull(values, markIndex);
                                            if (markValue != null && !Float.isNaN(markValue.floatValue())) {
                                                delta = formatDelta(type, value - markValue);
                                            } else {
                                                delta = "";
                                            }
                                        } else {
                                            ChannelStats channelStats = (ChannelStats) data.statsByName.get(name);
                                            stats = channelStats != null ? formatChannelValue(type, channelStats.min) + "/" + formatChannelValue(type, channelStats.max) + "/" + formatChannelValue(type, channelStats.avg) : "";
                                            // A ghost delta needs a ghost series and a channel
                                            // that MiscUtils.matchesPull accepts for this pair of
                                            // pulls.
                                            if (ghostSeries != null && MiscUtils.matchesPull(name, data, ghostPull)) {
                                                float ghostAxis;
                                                if (this.axisRpmOn) {
                                                    ghostAxis = axisValue;
                                                } else {
                                                    // On the time axis the ghost is looked up at the
                                                    // cursor time minus ghostOffset. With offset +1.5,
                                                    // the cursor at 12.0 s is compared with the ghost at
                                                    // 10.5 s. The RPM axis uses the cursor RPM
                                                    // unchanged.
                                                    ghostAxis = axisValue - ghostOffset;
                                                }
                                                float[] ghostAxisValues = ghostSeries.axisValues;
                                                Float ghostValue;
                                                // There is no ghost value for a non-finite position
                                                // or one outside the ghost's axis range. Inside that
                                                // range, indexAt picks the ghost sample to read.
                                                if (ghostSeries.count != 0 && Math.abs(ghostAxis) <= Float.MAX_VALUE && !(ghostAxis < ByteArrayUtils.minOrNull(ghostAxisValues))
                                                        && !(ghostAxis > ByteArrayUtils.maxOrNull(ghostAxisValues))) {
                                                    int ghostIndex = ghostSeries.indexAt(ghostAxis);
                                                    boolean[] gaps = (boolean[]) ghostSeries.gapsByName.get(name);
                                                    float nearestAxis = ghostAxisValues[ghostIndex];
                                                    boolean inGap;
                                                    // If the position falls between the chosen sample
                                                    // and a neighbour flagged as a gap, no value is
                                                    // shown. Past the sample, the next sample's flag is
                                                    // checked; before it, the sample's own flag is
                                                    // checked.
                                                    if (ghostAxis > nearestAxis) {
                                                        if (gaps != null) {
                                                            inGap = Intrinsics.areEqual(ByteArrayUtils.booleanAtOrNull(gaps, ghostIndex + 1), Boolean.TRUE);
                                                        } else {
                                                            inGap = false;
                                                        }
                                                    } else if (ghostAxis < nearestAxis
                                                            && (gaps != null ? Intrinsics.areEqual(ByteArrayUtils.booleanAtOrNull(gaps, ghostIndex), Boolean.TRUE) : false)) {
                                                        inGap = true;
                                                    } else {
                                                        inGap = false;
                                                    }
                                                    if (!inGap) {
                                                        float[] ghostValues = (float[]) ghostSeries.valuesByName.get(name);
                                                        if (ghostValues != null) {
                                                            ghostValue = ByteArrayUtils.floatAtOrNull(ghostValues, ghostIndex);
                                                            // A non-finite ghost value counts as missing, so the
                                                            // delta stays empty.
                                                            if (ghostValue == null || !(Math.abs(ghostValue.floatValue()) <= Float.MAX_VALUE)) {
                                                                ghostValue = null;
                                                            }
                                                        } else {
                                                            ghostValue = null;
                                                        }
                                                    } else {
                                                        ghostValue = null;
                                                    }
                                                } else {
                                                    ghostValue = null;
                                                }
                                                if (ghostValue != null) {
                                                    delta = formatDelta(type, value - ghostValue);
                                                } else {
                                                    delta = "";
                                                }
                                            } else {
                                                delta = "";
                                            }
                                        }
                                        int color;
                                        // FBKC readings at or below -1.4 are shown in the danger
                                        // color.
                                        if (type == ChannelType.FBKC && value <= -1.4F) {
                                            color = palette.danger;
                                        } else if (type == ChannelType.AFR) {
                                            int size = summaries.size();
                                            int i = 0;
                                            Object match;
                                            do {
                                                if (i >= size) {
                                                    match = null;
                                                    break;
                                                }
                                                match = summaries.get(i);
                                                i++;
                                            } while (!Intrinsics.areEqual(((SegmentSummary) match).name, name));
                                            SegmentSummary summary = (SegmentSummary) match;
                                            String unitName;
                                            if (summary != null) {
                                                unitName = summary.unit;
                                            } else {
                                                unitName = null;
                                            }
                                            if (unitName == null) {
                                                unitName = "";
                                            }
                                            Float threshold = data.wotThreshold;
                                            List windows = data.wotWindows;
                                            boolean inWindow = false;
                                            if (!windows.isEmpty()) {
                                                Iterator windowIterator = windows.iterator();
                                                while (windowIterator.hasNext()) {
                                                    WotWindow window = (WotWindow) windowIterator.next();
                                                    if (time >= window.startTime && time <= window.endTime) {
                                                        inWindow = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (ReviewMath.bucketFor(sample, unitName, threshold, inWindow) == WotBucket.ABOVE) {
                                                color = palette.danger;
                                            } else {
                                                color = palette.textPrimary;
                                            }
                                        } else {
                                            color = palette.textPrimary;
                                        }
                                        // Value text by mapped entry: 1 gives a whole number with
                                        // separators, 5 gives two decimals with a Unicode minus,
                                        // and other listed entries give one decimal. Unlisted or
                                        // null roles use formatNumber with a Unicode minus.
                                        int mapped = type == null ? -1 : ChannelTypeMappings.ordinalMap[type.ordinal()];
                                        String text;
                                        if (mapped != -1) {
                                            if (mapped != 1) {
                                                if (mapped != 5) {
                                                    text = String.format(Locale.US, "%.1f", sample);
                                                } else {
                                                    text = StringUtils2.replace(String.format(Locale.US, "%.2f",
                                                            sample), "-", "\u2212");
                                                }
                                            } else {
                                                text = String.format(Locale.US, "%,d",
                                                        Integer.valueOf(MathUtil.roundToInt(value)));
                                            }
                                        } else {
                                            text = StringUtils2.replace(formatNumber(value), "-", "\u2212");
                                        }
                                        rowsByKey.put(name, new MeasuredValue(color, text, stats, delta));
                                    }
                                }
                            }
                        }
                    }
                    ChannelStatsView panel = cursorPanel;
                    String footer;
                    // With a mark, the footer states the A→B time span. A cursor at 14.2 s and a
                    // mark at 11.0 s give "A→B 3.2 S · …". Otherwise the override is set to null.
                    if (markIndex >= 0) {
                        Object[] args = new Object[1];
                        float elapsed = Math.abs(times[cursor] - times[markIndex]);
                        Locale locale = Locale.US;
                        args[0] = elapsed;
                        footer = CompatUtil.concat3("A\u2192B ", String.format(locale, "%.1f", Arrays.copyOf(args, 1)),
                                " S \u00b7 PLOT SAMPLE MIN/MAX/AVG \u00b7 \u0394 = B\u2212A");
                    } else {
                        footer = null;
                    }
                    panel.setFooterOverride(footer);
                    ChannelStatsView statsView = cursorPanel;
                    TextView notesView = statsView.savedNotesView;
                    EmberPalette panelPalette = ThemeHolder.current();
                    statsView.positionView.setText(position);
                    TextView chipView = statsView.markerChipView;
                    int gone = 8;
                    // The marker chip is hidden when no typed event is at the cursor. The
                    // saved-notes view likewise hides when there are no saved markers.
                    if (chipText != null) {
                        chipView.setVisibility(View.VISIBLE);
                        chipView.setText(chipText);
                        chipView.setTextColor(panelPalette.background);
                        chipView.setBackgroundColor(hasDanger ? panelPalette.danger : panelPalette.accent);
                    } else {
                        chipView.setVisibility(View.GONE);
                    }
                    notesView.setText(savedText);
                    notesView.setVisibility(savedText != null ? 0 : gone);
                    // Every row the panel currently has is written. Channels with a MeasuredValue
                    // show it. All others are reset to a dash with empty stats and delta, so
                    // values from an earlier cursor position don't remain.
                    for (Map.Entry entry : (Set<Map.Entry>) statsView.rowsByKey.entrySet()) {
                        String key = (String) entry.getKey();
                        CellViews rowViews = (CellViews) entry.getValue();
                        MeasuredValue measured = (MeasuredValue) rowsByKey.get(key);
                        if (measured == null) {
                            rowViews.valueView.setText("\u2014");
                            rowViews.valueView.setTextColor(panelPalette.textPrimary);
                            rowViews.statsView.setText("");
                            rowViews.deltaView.setText("");
                            continue;
                        }
                        rowViews.valueView.setText(measured.value);
                        rowViews.valueView.setTextColor(measured.color);
                        rowViews.statsView.setText(measured.stats);
                        rowViews.deltaView.setText(measured.delta);
                    }
                    ReviewSeekBar stack = trackStack;
                    String description;
                    // When this move was caused by a saved marker, the stack gets a state
                    // description naming the marker and the exact time of the nearest plotted
                    // sample. Every other update clears it with null.
                    if (event != null) {
                        ReviewEvent savedEvent;
                        if (event.isUntyped()) {
                            savedEvent = event;
                        } else {
                            savedEvent = null;
                        }
                        if (savedEvent != null) {
                            description = CompatUtil.join3(savedMarkerDescription(savedEvent), ". Full log, time axis. Nearest plotted sample at ",
                                    String.format(Locale.US, "%.3f seconds",
                                    Float.valueOf(times[cursor])));
                        } else {
                            description = null;
                        }
                    } else {
                        description = null;
                    }
                    androidx.core.view.ViewCompat.setStateDescription(stack, description);
                    // Picker live values are refreshed only in the tracks view with the picker
                    // open. Text is set only when it differs from what is shown.
                    if (viewMode == ViewMode.TRACKS) {
                        View pickerScroll = overlayPickerScroll;
                        if (pickerScroll.getVisibility() == 0) {
                            int size = summaries.size();
                            int i = 0;
                            while (i < size) {
                                SegmentSummary summary = (SegmentSummary) summaries.get(i);
                                i++;
                                int id = summary.id;
                                String name = summary.name;
                                TextView valueView = (TextView) channelValueViews.get(Integer.valueOf(id));
                                if (valueView == null) {
                                    continue;
                                }
                                String shown;
                                if (this.overlayChannels.contains(name)) {
                                    float[] values = (float[]) valuesByName.get(name);
                                    Float sample;
                                    if (values != null) {
                                        sample = ByteArrayUtils.floatAtOrNull(values, cursor);
                                    } else {
                                        sample = null;
                                    }
                                    if (sample != null && !Float.isNaN(sample.floatValue())) {
                                        shown = formatNumber(sample);
                                    } else {
                                        shown = "\u2014";
                                    }
                                } else {
                                    shown = "";
                                }
                                if (!Intrinsics.areEqual(valueView.getText().toString(), shown)) {
                                    valueView.setText(shown);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The offset row is shown only for a loaded ghost on the time axis in the tracks view; on the
     * RPM axis the offset is not applied.
     */
    public final void updateGhostNudgeVisibility() {
        View row = this.ghostNudgeRow;
        if (row == null) {
            return;
        }
        row.setVisibility(ghostPull != null && !axisRpmOn && viewMode == ViewMode.TRACKS ? 0 : 8);
    }

    /**
     * Rebuilds the overlay legend. Each selected channel, in summary order, gets a colored dot,
     * its shortened name and its value at the overlay graph's cursor, each part colored
     * separately. In the overlay view with the picker open, it also refreshes the picker's live
     * values.
     */
    public final void updateOverlayLegend() {
        TuningAnalysis data = pullData;
        if (data == null) {
            return;
        }
        View pickerScroll = overlayPickerScroll;
        int index = 0;
        boolean pickerVisible = pickerScroll != null && pickerScroll.getVisibility() == 0;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ArrayList summaries = data.summaries;
        int size = summaries.size();
        while (index < size) {
            Object o = summaries.get(index);
            index++;
            SegmentSummary summary = (SegmentSummary) o;
            Set selected = this.overlayChannels;
            String name = summary.name;
            int id = summary.id;
            boolean contains = selected.contains(name);
            float value;
            if (contains) {
                value = overlayGraph.valueAtCursor(id);
            } else {
                value = Float.NaN;
            }
            String text;
            // NaN, whether from an unselected channel or no value at the cursor, shows as a dash.
            if (Float.isNaN(value)) {
                text = "\u2014";
            } else {
                text = formatNumber(value);
            }
            if (pickerVisible && viewMode == ViewMode.NORM) {
                TextView valueView = (TextView) channelValueViews.get(id);
                String shown;
                if (contains) {
                    shown = text;
                } else {
                    shown = "";
                }
                if (valueView != null && !Intrinsics.areEqual(valueView.getText().toString(), shown)) {
                    valueView.setText(shown);
                }
            }
            if (contains) {
                int dotStart = builder.length();
                builder.append("\u25cf ");
                int color = channelColor(name);
                builder.setSpan(new ForegroundColorSpan(color), dotStart, builder.length(), 33);
                int nameStart = builder.length();
                builder.append(shortChannelName(name)).append(" ");
                int nameColor = ThemeHolder.current().textSecondary;
                builder.setSpan(new ForegroundColorSpan(nameColor), nameStart, builder.length(), 33);
                int valueStart = builder.length();
                builder.append(text);
                int valueColor = ThemeHolder.current().textPrimary;
                builder.setSpan(new ForegroundColorSpan(valueColor), valueStart, builder.length(), 33);
                builder.append("   ");
            }
        }
        // With no channel selected the legend would be empty, so it shows a prompt to pick
        // channels instead.
        if (builder.length() == 0) {
            builder.append("TAP PARAMS BELOW TO CHOOSE CHANNELS");
        }
        overlayLegend.setText(builder);
    }

    /**
     * Rows used by the scatter and table views. With WOT ONLY on and a selected window index that
     * exists, it returns the rows from the window's startIndex up to, but not including, endIndex.
     * Otherwise it returns every row. The slice is a subList view of table.rows, not a copy.
     */
    public final List visibleRows(HeaderTable table) {
        if (!wotOnly) {
            return table.rows;
        }
        TuningAnalysis data = pullData;
        if (data == null) {
            return table.rows;
        }
        Number selectedWindow = data.selectedWindow;
        if (selectedWindow != null) {
            WotWindow window = (WotWindow) CollectionUtils2.getOrNull(selectedWindow.intValue(), data.wotWindows);
            if (window != null) {
                return table.rows.subList(window.startIndex, window.endIndex);
            }
        }
        return table.rows;
    }

    /**
     * Clamps the offset to ±10 s, so 12.5 becomes 10.0, then stores it and passes it to the track
     * stack. It then refreshes the offset text and the legend's GHOST suffix. If a cursor was
     * shown, it also redraws the cursor panel so deltas use the new shift.
     */
    public final void setGhostOffset(float offset) {
        float clamped = ghostOffset = ReviewMath.coerceFloat(offset, -10.0F, 10.0F);
        trackStack.setGhostTimeOffset(clamped);
        updateGhostOffsetText();
        updateLegendRow();
        CursorState state = cursorState;
        if (state != null) {
            updateCursor(((Number) state.first).intValue(), ((Number) state.second).floatValue(), ((Number) state.third).floatValue(), null);
        }
    }

    /**
     * Under WOT ONLY, with a selected pull and WOT samples, the overlay graph's X range is pinned
     * to the smallest and largest WOT sample times. Otherwise the overrides are cleared. Paths are
     * rebuilt before invalidating in both cases.
     */
    public final void updateOverlayGraph() {
        TuningAnalysis data = pullData;
        if (data == null) {
            return;
        }
        SeriesBundle wotSeries = data.wotSeries;
        float[] times = wotSeries.times;
        if (wotOnly && data.isPullSelected && wotSeries.count > 0) {
            ChannelChartView graph = overlayGraph;
            Float minX = ByteArrayUtils.minOrNull(times);
            Float maxX = ByteArrayUtils.maxOrNull(times);
            graph.minXOverride = minX;
            graph.maxXOverride = maxX;
            graph.rebuildPaths();
            graph.invalidate();
        } else {
            ChannelChartView graph = overlayGraph;
            graph.minXOverride = null;
            graph.maxXOverride = null;
            graph.rebuildPaths();
            graph.invalidate();
        }
        updateOverlayLegend();
    }

    /**
     * Pushes the current channel selection to the overlay graph's ids and color mapper, the track
     * stack's lanes, the cursor panel's rows and the overlay legend. It then redraws the cursor at
     * the stack's current index and rebuilds the legend row, whose TARGET entry depends on the
     * selection.
     */
    public final void updateOverlayAndLanes() {
        TuningAnalysis data = pullData;
        if (data == null) {
            return;
        }
        ArrayList summaries = data.summaries;
        ArrayList visible = new ArrayList<>();
        int size = summaries.size();
        int i = 0;
        while (i < size) {
            Object o = summaries.get(i);
            i++;
            SegmentSummary summary = (SegmentSummary) o;
            // Filtering walks summaries, so lanes and panel rows follow the log's channel order
            // rather than the order channels were picked.
            if (overlayChannels.contains(summary.name)) {
                visible.add(o);
            }
        }
        ChannelChartView graph = overlayGraph;
        ArrayList ids = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(visible, 10));
        int visibleCount = visible.size();
        int i1 = 0;
        while (i1 < visibleCount) {
            Object o = visible.get(i1);
            i1++;
            ids.add(Integer.valueOf(((SegmentSummary) o).id));
        }
        Set idSet = CollectionUtils2.toSet(ids);
        CallbackRouter valueSource = new CallbackRouter(this, 9, data);
        graph.visibleChannelIds = idSet;
        graph.colorMapper = valueSource;
        graph.invalidate();
        ReviewSeekBar stack = trackStack;
        ArrayList<Lane> lanes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(visible, 10));
        int i2 = 0;
        while (i2 < visibleCount) {
            Object o = visible.get(i2);
            i2++;
            SegmentSummary summary = (SegmentSummary) o;
            String name = summary.name;
            String shortName = shortChannelName(name);
            int color = channelColor(name);
            ChannelType type = (ChannelType) channelKinds.get(name);
            float minValue = summary.minValue;
            float maxValue = summary.maxValue;
            // Each lane carries its channel's whole-log minimum and maximum from the summary.
            lanes.add(new Lane(name, shortName, color, type, minValue, maxValue));
        }
        stack.setLanes(lanes);
        ChannelStatsView panel = cursorPanel;
        ArrayList<ChannelStat> params = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(visible, 10));
        int i3 = 0;
        while (i3 < visibleCount) {
            Object o = visible.get(i3);
            i3++;
            SegmentSummary summary = (SegmentSummary) o;
            String name = summary.name;
            String shortName = shortChannelName(name);
            int color = channelColor(summary.name);
            String unit = summary.unit;
            params.add(new ChannelStat(color, name, shortName, unit));
        }
        panel.setParams(params);
        updateOverlayLegend();
        SeriesBundle plot = trackStack.plotData();
        if (plot != null) {
            int count = plot.count;
            if (count > 0) {
                int cursorIndex = trackStack.cursorIndex;
                count--;
                // The stack's cursor index is clamped into the current plot before redrawing; 900
                // in a 600-sample plot gives 599.
                int clamped = ReviewMath.coerceInt(cursorIndex, 0, count);
                updateCursor(clamped, plot.axisValues[clamped], plot.times[clamped], null);
            }
        }
        updateLegendRow();
    }

    /**
     * Builds a vertical column with one row per title and spinner pair: a fixed 36×48dp label,
     * then the spinner taking the remaining width.
     */
    public final LinearLayout buildAxisPickers(Pair... picks) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(1);
        layout.setPadding(dp(12.0F), dp(4.0F), dp(12.0F), dp(4.0F));
        // Turning off saving from the parent stops the framework restoring these spinners by view
        // id. onSaveInstanceState keeps the picks by their text instead.
        layout.setSaveFromParentEnabled(false);
        for (Pair pick : picks) {
            String title = (String) pick.getFirst();
            Spinner spinner = (Spinner) pick.getSecond();
            // A generated id lets setLabelFor link the label to the spinner for accessibility.
            spinner.setId(View.generateViewId());
            LinearLayout row = new LinearLayout(layout.getContext());
            row.setOrientation(0);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = createLabelView(title);
            label.setLabelFor(spinner.getId());
            row.addView(label, new LinearLayout.LayoutParams(dp(36.0F), dp(48.0F)));
            row.addView(spinner, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
            layout.addView(row, matchParentParams());
        }
        return layout;
    }

    /**
     * Shows the offset with a sign and one decimal: −0.5 gives "-0.5 S" and zero gives "+0.0 S".
     */
    public final void updateGhostOffsetText() {
        ghostOffsetText.setText(String.format(Locale.US, "%+.1f S", Float.valueOf(ghostOffset)));
    }

    /**
     * Rebuilds the channel picker for an analysis. It settles which channels are selected, then
     * adds one row per summary. Each row has a checkbox, a color dot, the name (with unit when
     * known) and a live value label registered in channelValueViews under the summary id.
     */
    public final void buildOverlayPicker(TuningAnalysis data) {
        Context context = requireContext();
        EmberPalette palette = ThemeHolder.current();
        overlayPickerList.removeAllViews();
        HashMap valueViews = this.channelValueViews;
        valueViews.clear();
        Set selected = this.overlayChannels;
        // The labelled block is left as soon as one remembered name exists in this log, and the
        // whole remembered set is kept. An empty set, or one where no name matches, falls through
        // to the defaults.
        selection: {
            if (selected == null || !selected.isEmpty()) {
                nextName: for (String name : (Set<String>) selected) {
                    ArrayList summaries = data.summaries;
                    if (summaries.isEmpty()) {
                        continue;
                    }
                    int size = summaries.size();
                    int i = 0;
                    Object o;
                    do {
                        if (i >= size) {
                            continue nextName;
                        }
                        o = summaries.get(i);
                        i++;
                    } while (!Intrinsics.areEqual(((SegmentSummary) o).name, name));
                    break selection;
                }
            }
            // None of the remembered channels exist in this log: pick defaults.
            ArrayList summaries = data.summaries;
            ArrayList names = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(summaries, 10));
            int size = summaries.size();
            int i = 0;
            while (i < size) {
                Object o = summaries.get(i);
                i++;
                names.add(((SegmentSummary) o).name);
            }
            ArrayList preferred = new ArrayList<>();
            int nameCount = names.size();
            int i1 = 0;
            while (i1 < nameCount) {
                Object o = names.get(i1);
                i1++;
                String name = (String) o;
                // Defaults are every channel whose role is RPM, BOOST, AFR or FBKC. If the log has
                // none of those roles, the first four summaries are taken.
                ChannelType[] types = new ChannelType[4];
                ChannelType afr = ChannelType.AFR;
                ChannelType fbkc = ChannelType.FBKC;
                types[0] = ChannelType.RPM;
                types[1] = ChannelType.BOOST;
                types[2] = afr;
                types[3] = fbkc;
                if (CollectionUtils2.contains(ByteArrayUtils.setOf(types), channelKinds.get(name))) {
                    preferred.add(o);
                }
            }
            Set target = this.overlayChannels;
            if (preferred.isEmpty()) {
                Iterable firstFour = CollectionUtils2.take(data.summaries, 4);
                preferred = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(firstFour, 10));
                for (SegmentSummary summary : (Iterable<SegmentSummary>) firstFour) {
                    preferred.add(summary.name);
                }
            }
            // Defaults are added to the existing set, so remembered names absent from this log
            // stay in it.
            target.addAll(preferred);
        }
        ArrayList summaries = data.summaries;
        int size = summaries.size();
        int i = 0;
        while (i < size) {
            Object o = summaries.get(i);
            i++;
            SegmentSummary summary = (SegmentSummary) o;
            View colorDot = new View(context);
            GradientDrawable drawable = new GradientDrawable();
            String name = summary.name;
            drawable.setColor(channelColor(name));
            drawable.setCornerRadius(dp(2.0F));
            colorDot.setBackground(drawable);
            TextView nameLabel = new TextView(context);
            nameLabel.setTypeface(AppGlobals.withWeight(regularTypeface(), 500));
            nameLabel.setTextSize(12.0F);
            nameLabel.setTextColor(palette.textPrimary);
            String unit = summary.unit;
            if (StringsKt.isBlank(unit)) {
                unit = null;
            }
            String labelText;
            // A blank unit counts as none, and the name is then shown alone.
            if (unit == null || (labelText = nameLabel.getResources().getString(R.string.lint_ui_channel_with_unit, name, unit)) == null) {
                labelText = name;
            }
            nameLabel.setText(labelText);
            nameLabel.setMaxLines(1);
            nameLabel.setEllipsize(TextUtils.TruncateAt.END);
            TextView liveValueLabel = new TextView(context);
            liveValueLabel.setTypeface(AppGlobals.withWeight(regularTypeface(), 700));
            liveValueLabel.setTextSize(12.0F);
            liveValueLabel.setTextColor(palette.textSecondary);
            liveValueLabel.setGravity(Gravity.END);
            valueViews.put(summary.id, liveValueLabel);
            CheckBox toggle = new CheckBox(context);
            toggle.setChecked(this.overlayChannels.contains(name));
            toggle.setOnCheckedChangeListener(new OverlayToggleListener(this, summary, colorDot));
            // An unchecked row's dot is INVISIBLE (4) rather than gone, so names stay aligned. The
            // checkbox listener receives the summary and the dot.
            colorDot.setVisibility(toggle.isChecked() ? 0 : 4);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(0);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(10.0F), dp(2.0F), dp(10.0F), dp(2.0F));
            row.addView(toggle, new LinearLayout.LayoutParams(dp(34.0F), LinearLayout.LayoutParams.WRAP_CONTENT));
            ViewGroup.MarginLayoutParams dotParams = new LinearLayout.LayoutParams(dp(12.0F), dp(12.0F));
            dotParams.setMarginEnd(dp(8.0F));
            row.addView(colorDot, dotParams);
            row.addView(nameLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
            row.addView(liveValueLabel, new LinearLayout.LayoutParams(dp(66.0F), LinearLayout.LayoutParams.WRAP_CONTENT));
            overlayPickerList.addView(row, matchParentParams());
        }
    }

    /**
     * Fills the views bar with pill buttons: four built-in presets (KNOCK, FUEL, BOOST, ALL), then
     * the custom views from preferences, then a "+ SAVE" pill. The first three presets each list
     * roles and channel-name fragments; ALL has neither.
     */
    public final void buildViewsRow(TuningAnalysis data) {
        EmberPalette palette = ThemeHolder.current();
        ViewGroup row = viewsRow;
        row.removeAllViews();
        QueryOptions[] presets = new QueryOptions[4];
        ChannelType[] knockTypes = new ChannelType[3];
        ChannelType fbkc = ChannelType.FBKC;
        ChannelType rpm = ChannelType.RPM;
        knockTypes[0] = rpm;
        ChannelType boost = knockTypes[1] = ChannelType.BOOST;
        knockTypes[2] = fbkc;
        Set knockSet = ByteArrayUtils.setOf(knockTypes);
        List knockNames = ListUtils.listOf(new String[]{"fine learning knock", "knock sum", "knock count", "iam", "dam",
                "dynamic advance"});
        presets[0] = new QueryOptions("KNOCK", knockSet, knockNames, null, 56);
        ChannelType[] fuelTypes = new ChannelType[3];
        fuelTypes[0] = rpm;
        fuelTypes[1] = ChannelType.AFR;
        ChannelType tps = fuelTypes[2] = ChannelType.TPS;
        Set fuelSet = ByteArrayUtils.setOf(fuelTypes);
        List fuelNames = ListUtils.listOf(new String[]{"injector duty", "a/f correction", "af correction", "a/f learning",
                "af learning", "pulse width", "fuel trim"});
        presets[1] = new QueryOptions("FUEL", fuelSet, fuelNames, null, 56);
        Set boostSet = ByteArrayUtils.setOf(new ChannelType[]{rpm, boost, ChannelType.BOOST_TARGET, tps});
        List boostNames = ListUtils.listOf(new String[]{"wastegate", "boost error", "manifold abs"});
        presets[2] = new QueryOptions("BOOST", boostSet, boostNames, null, 56);
        presets[3] = new QueryOptions("ALL", null, null, null, 46);
        ArrayList allViews = CollectionUtils2.plus(ListUtils.listOf(presets), loadCustomViews());
        int size = allViews.size();
        int i = 0;
        while (i < size) {
            Object o = allViews.get(i);
            i++;
            QueryOptions preset = (QueryOptions) o;
            String name = preset.name;
            // A true visible flag marks a custom view here. Such a view gets accent text and a
            // long-press listener holding the preset and the analysis; the built-in presets get
            // neither.
            boolean custom = preset.visible;
            TextView view = createPill(name, custom ? palette.accent : palette.textPrimary, null, palette.hairline);
            view.setOnClickListener(new ActionClickListener3(this, 7, preset));
            if (custom) {
                view.setOnLongClickListener(new DeleteViewListener(this, preset, data));
            }
            addViewToRow(this, view);
        }
        TextView save = createPill("+ SAVE", palette.textSecondary, null, palette.hairline);
        save.setOnClickListener(new ActionClickListener3(this, 8, data));
        addViewToRow(this, save);
    }

    /**
     * Makes a bold 9.5sp pill. A background color, when given, is used and no border is drawn. A
     * border alone draws a 1dp outline over a transparent fill. With neither, the view keeps its
     * default background.
     */
    public final TextView createPill(String text, int textColor, Integer backgroundColor, Integer borderColor) {
        Context context = requireContext();
        TextView view = new TextView(context);
        Typeface family = regularTypeface();
        Typeface weighted;
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.create(family, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkInRange(700, 1, 1000, "weight");
            Typeface base = family == null ? Typeface.DEFAULT : family;
            weighted = FontHelper.impl.create(appContext, base, 700);
        }
        view.setTypeface(weighted);
        view.setTextSize(9.5F);
        view.setTextColor(textColor);
        view.setText(text);
        view.setPadding(dp(8.0F), dp(3.0F), dp(8.0F), dp(3.0F));
        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor);
            return view;
        }
        if (borderColor != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(dp(1.0F), borderColor.intValue());
            drawable.setColor(0);
            view.setBackground(drawable);
        }
        return view;
    }

    /**
     * Any exception from setting the dark popup background is swallowed, and the spinner keeps its
     * default popup.
     */
    public final Spinner createSpinner() {
        Spinner spinner = new Spinner(requireContext());
        try {
            spinner.setPopupBackgroundResource(R.drawable.bg_spinner_popup_dark);
        } catch (Exception ignored) {
        }
        return spinner;
    }

    /**
     * Converts dp to pixels by truncating, so 4dp at density 2.625 is 10 px, not 10.5.
     */
    public final int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * The first call to either getter creates its typeface; later calls return the lazy's stored
     * value.
     */
    public final Typeface regularTypeface() {
        return (Typeface) regularTypefaceLazy.getValue();
    }

    public final Typeface monoTypeface() {
        return (Typeface) monoTypefaceLazy.getValue();
    }

    /**
     * Wraps the existing heatmap view in a titled panel. Below it are a caption line, stored in
     * heatmapCaption, and a legend of three swatches labelled 0, 1–2 and 3+. heatmap must already
     * be assigned, because it is added here, not created.
     */
    public final LinearLayout createHeatmapPanel() {
        Context context = requireContext();
        EmberPalette palette = ThemeHolder.current();
        LinearLayout panel = CompatUtil.createLinearLayout(context, 1);
        panel.setBackgroundColor(palette.surface);
        panel.setPadding(dp(9.0F), dp(7.0F), dp(9.0F), dp(7.0F));
        ViewGroup titleRow = CompatUtil.createGravityLayout(context, 0, 16);
        TextView title = new TextView(context);
        title.setTypeface(AppGlobals.withWeight(monoTypeface(), 700));
        title.setTextSize(11.0F);
        title.setLetterSpacing(0.2F);
        title.setTextColor(palette.textSecondary);
        title.setText(title.getResources().getString(R.string.lint_ui_knock_map_434763));
        titleRow.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        TextView subtitle = new TextView(context);
        subtitle.setTypeface(AppGlobals.withWeight(regularTypeface(), 400));
        subtitle.setTextSize(10.0F);
        int muted = palette.textSecondary;
        subtitle.setTextColor(muted);
        subtitle.setText(subtitle.getResources().getString(R.string.lint_ui_events_rpm_load_6a2d9e));
        titleRow.addView(subtitle);
        panel.addView(titleRow, matchParentParams());
        LinearLayout.LayoutParams heatmapParams = matchParentParams();
        heatmapParams.topMargin = dp(5.0F);
        panel.addView(heatmap, heatmapParams);
        TextView caption = new TextView(context);
        caption.setTypeface(AppGlobals.withWeight(regularTypeface(), 400));
        caption.setTextSize(10.0F);
        caption.setTextColor(muted);
        heatmapCaption = caption;
        LinearLayout.LayoutParams captionParams = matchParentParams();
        captionParams.topMargin = dp(2.0F);
        panel.addView(caption, captionParams);
        LinearLayout legend = new LinearLayout(context);
        legend.setOrientation(0);
        legend.setGravity(Gravity.CENTER_VERTICAL);
        addLegendItem(legend, context, this, palette, palette.surface, "0");
        addLegendItem(legend, context, this, palette, palette.accent, "1\u20132");
        addLegendItem(legend, context, this, palette, palette.danger, "3+");
        legend.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1.0F));
        TextView axisLabel = new TextView(context);
        axisLabel.setTypeface(AppGlobals.withWeight(regularTypeface(), 400));
        axisLabel.setTextSize(10.0F);
        axisLabel.setTextColor(muted);
        axisLabel.setText(axisLabel.getResources().getString(R.string.lint_ui_rpm_load_1c99f2));
        legend.addView(axisLabel);
        LinearLayout.LayoutParams legendParams = matchParentParams();
        legendParams.topMargin = dp(3.0F);
        panel.addView(legend, legendParams);
        return panel;
    }

    /**
     * Appends one entry to legendRow. It shows a dashed glyph in the given color when dashed is
     * true, or a 10dp color square otherwise, followed by a bold mono label. updateLegendRow
     * clears the row before adding entries.
     */
    public final void addLegendEntry(boolean dashed, String label, int color) {
        Context context = requireContext();
        ViewGroup legend = this.legendRow;
        if (dashed) {
            TextView marker = new TextView(context);
            Typeface family = regularTypeface();
            Typeface weighted;
            if (Build.VERSION.SDK_INT >= 28) {
                weighted = FontHelper.create(family, 700);
            } else {
                Context appContext = AppGlobals.appContext;
                CollectionUtils.checkInRange(700, 1, 1000, "weight");
                Typeface base = family == null ? Typeface.DEFAULT : family;
                weighted = FontHelper.impl.create(appContext, base, 700);
            }
            marker.setTypeface(weighted);
            marker.setTextSize(10.0F);
            marker.setTextColor(color);
            marker.setText("\u254c\u254c");
            legend.addView(marker);
        } else {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            legend.addView(swatch, new LinearLayout.LayoutParams(dp(10.0F), dp(10.0F)));
        }
        ViewGroup legendAgain = this.legendRow;
        TextView text = new TextView(context);
        Typeface family = monoTypeface();
        Typeface weighted;
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.create(family, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkInRange(700, 1, 1000, "weight");
            Typeface base = family == null ? Typeface.DEFAULT : family;
            weighted = FontHelper.impl.create(appContext, base, 700);
        }
        PaintFactory.applyStyle(text, weighted, 10.0F, 0.08F);
        text.setTextColor(ThemeHolder.current().textSecondary);
        text.setText(label);
        text.setPadding(dp(4.0F), 0, dp(10.0F), 0);
        legendAgain.addView(text);
    }

    /**
     * Reads the custom views saved under "custom_param_views" in the "pulls_ui" preferences. They
     * are stored as a JSON array of objects in the shape customViewJson writes. No stored value
     * gives an empty list.
     */
    public final ArrayList loadCustomViews() {
        ArrayList views = new ArrayList<>();
        String stored = requireContext().getSharedPreferences("pulls_ui", 0).getString("custom_param_views", null);
        if (stored != null) {
            // One try covers the whole array, so a malformed entry stops parsing there. The views
            // read before it are kept.
            try {
                JSONArray array = new JSONArray(stored);
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    kotlin.collections.builders.SetBuilder names = new kotlin.collections.builders.SetBuilder();
                    JSONArray namesArray = jsonObject.optJSONArray("names");
                    if (namesArray != null) {
                        int namesLength = namesArray.length();
                        for (int j = 0; j < namesLength; j++) {
                            names.add(namesArray.getString(j));
                        }
                    }
                    Set frozenNames = names.build();
                    kotlin.collections.builders.SetBuilder roles = new kotlin.collections.builders.SetBuilder();
                    JSONArray rolesArray = jsonObject.optJSONArray("roles");
                    if (rolesArray != null) {
                        int rolesLength = rolesArray.length();
                        for (int j = 0; j < rolesLength; j++) {
                            // Role names go through ChannelType.valueOf. A name that isn't a
                            // current enum constant is dropped rather than failing the whole view.
                            Object parsed;
                            try {
                                String roleName = rolesArray.getString(j);
                                parsed = ChannelType.valueOf(roleName);
                            } catch (Throwable e) {
                                parsed = ResultKt.createFailure(e);
                            }
                            if (parsed instanceof Result.Failure) {
                                parsed = null;
                            }
                            ChannelType type = (ChannelType) parsed;
                            if (type != null) {
                                roles.add(type);
                            }
                        }
                    }
                    Set frozenRoles = roles.build();
                    // A missing "name" throws and ends parsing at that object. "names" and "roles"
                    // are optional and become empty sets.
                    views.add(new QueryOptions(jsonObject.getString("name"), frozenRoles, null, frozenNames, 20));
                }
            } catch (Throwable ignored) {
            }
        }
        return views;
    }

    /**
     * Shows the parsing placeholder and hides the tracks body. It then cancels any previous load
     * and starts a PullReviewLoader in the view lifecycle's scope with the application context and
     * the current WOT selection.
     */
    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        tracksBody.setVisibility(View.GONE);
        Context applicationContext = requireContext().getApplicationContext();
        Job previous = this.loadJob;
        if (previous != null) {
            previous.cancel(null);
        }
        Integer wot = this.selectedWot;
        this.loadJob = ReviewMath.launch(CollectionUtils.lifecycleScope(getViewLifecycleOwner()), null, null, new PullReviewLoader(this, applicationContext, wot, null, 7), 3);
    }

    /**
     * Names without an assigned color, including every name before colors are loaded, get the
     * theme's secondary text color.
     */
    public final int channelColor(String name) {
        Integer color = (Integer) channelColors.get(name);
        if (color != null) {
            return color;
        }
        return ThemeHolder.current().textSecondary;
    }

    /**
     * Small bold mono label with wide letter spacing, used for the axis picker titles and the BINS
     * row.
     */
    public final TextView createLabelView(String text) {
        TextView view = new TextView(requireContext());
        Typeface family = monoTypeface();
        Typeface weighted;
        if (Build.VERSION.SDK_INT >= 28) {
            weighted = FontHelper.create(family, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkInRange(700, 1, 1000, "weight");
            Typeface base = family == null ? Typeface.DEFAULT : family;
            weighted = FontHelper.impl.create(appContext, base, 700);
        }
        PaintFactory.applyStyle(view, weighted, 11.0F, 0.15F);
        view.setTextColor(ThemeHolder.current().textSecondary);
        view.setText(text);
        view.setPadding(dp(8.0F), 0, dp(4.0F), 0);
        return view;
    }

    /**
     * Builds the whole screen in code, top to bottom: header, meta row, headline and tiles, mode,
     * axis and WOT selectors, ghost offset row, legend row. Next comes a frame holding the tracks,
     * scatter, table, overlay and loading bodies, and last the params toggle, views bar and
     * channel picker. Only layout and defaults are set up here; data is loaded from onViewCreated.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String csvPath;
        // A missing csv_path gives File(""), whose name leaves the title empty.
        csvFile = new File((csvPath = requireArguments().getString("csv_path")) == null ? "" : csvPath);
        String ghostPath = requireArguments().getString("ghost_path");
        ghostFile = ghostPath != null ? new File(ghostPath) : null;
        this.savedState = savedInstanceState;
        Integer restoredWot;
        if (savedInstanceState != null) {
            // A saved WOT index below 0 means no selection.
            int saved = savedInstanceState.getInt("ui_selected_wot", -1);
            restoredWot = saved;
            if (saved < 0) {
                restoredWot = null;
            }
        } else {
            restoredWot = null;
        }
        selectedWot = restoredWot;
        EmberPalette palette = ThemeHolder.current();
        Context context = requireContext();
        LinearLayout rootLayout = CompatUtil.createLinearLayout(context, 1);
        int background = palette.background;
        int border = palette.hairline;
        int accent = palette.accent;
        rootLayout.setBackgroundColor(background);
        rootLayout.setFitsSystemWindows(true);
        this.root = rootLayout;
        LinearLayout header = CompatUtil.createGravityLayout(context, 0, 16);
        header.setPadding(dp(12.0F), dp(8.0F), dp(12.0F), dp(6.0F));
        TextView back = new TextView(context);
        back.setText("\u2039");
        back.setTextSize(22.0F);
        int secondary = palette.textSecondary;
        back.setTextColor(secondary);
        back.setContentDescription("Back to pulls");
        back.setMinWidth(dp(48.0F));
        back.setMinHeight(dp(48.0F));
        back.setGravity(Gravity.CENTER);
        back.setPadding(dp(4.0F), 0, dp(10.0F), 0);
        back.setOnClickListener(new ButtonClickListener(this, 0));
        TextView title = new TextView(context);
        title.setTypeface(AppGlobals.withWeight(monoTypeface(), 900));
        title.setTextSize(16.0F);
        title.setLetterSpacing(0.06F);
        title.setTextColor(palette.textPrimary);
        title.setText(kotlin.io.FilesKt.getNameWithoutExtension(csvFile));
        title.setSingleLine(true);
        TextUtils.TruncateAt end = TextUtils.TruncateAt.END;
        title.setEllipsize(end);
        this.titleView = title;
        TextView meta = new TextView(context);
        meta.setTypeface(AppGlobals.withWeight(regularTypeface(), 400));
        meta.setTextSize(10.0F);
        meta.setTextColor(secondary);
        meta.setPadding(dp(10.0F), 0, 0, 0);
        meta.setMaxLines(1);
        meta.setSingleLine(true);
        meta.setEllipsize(end);
        this.metaView = meta;
        // The comparison pill starts hidden with empty text, using background-colored text on the
        // accent color.
        TextView pill = createPill("", palette.background, accent, null);
        pill.setVisibility(View.GONE);
        this.vsPill = pill;
        TextView export = createPill("\u21ea", secondary, null, border);
        export.setContentDescription("Export recording");
        export.setMinWidth(dp(48.0F));
        export.setMinHeight(dp(48.0F));
        export.setGravity(Gravity.CENTER);
        export.setOnClickListener(new ButtonClickListener(this, 1));
        TextView more = createPill("\u22ee", secondary, null, border);
        more.setContentDescription("Review details and actions");
        more.setMinWidth(dp(48.0F));
        more.setMinHeight(dp(48.0F));
        more.setGravity(Gravity.CENTER);
        more.setOnClickListener(new ButtonClickListener(this, 4));
        LinearLayout chips = new LinearLayout(context);
        chips.setOrientation(0);
        chips.setGravity(Gravity.CENTER_VERTICAL);
        this.headerChips = chips;
        header.addView(back);
        header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        ViewGroup.MarginLayoutParams exportParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        exportParams.setMarginStart(dp(6.0F));
        header.addView(export, exportParams);
        ViewGroup.MarginLayoutParams moreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moreParams.setMarginStart(dp(6.0F));
        header.addView(more, moreParams);
        root.addView(header, matchParentParams());
        LinearLayout metaRow = new LinearLayout(context);
        metaRow.setOrientation(0);
        metaRow.setGravity(Gravity.CENTER_VERTICAL);
        metaRow.addView(metaView);
        metaRow.addView(headerChips);
        ViewGroup.MarginLayoutParams pillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pillParams.setMarginStart(dp(4.0F));
        metaRow.addView(vsPill, pillParams);
        HorizontalScrollView metaScroll = new HorizontalScrollView(context);
        metaScroll.setHorizontalScrollBarEnabled(true);
        metaScroll.addView(metaRow);
        ViewGroup.MarginLayoutParams metaParams = matchParentParams();
        metaParams.setMargins(dp(12.0F), 0, dp(12.0F), dp(4.0F));
        root.addView(metaScroll, metaParams);
        // Four tiles start as placeholders showing a dash and LOADING.
        ArrayList tiles = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            StatusNumeralView tile = new StatusNumeralView(context);
            tile.setNumeralSizeDp(17.0F);
            tile.update("", "\u2014", "LOADING", Severity3.OK);
            tiles.add(tile);
        }
        paramTiles = tiles;
        TextView headline = new TextView(context);
        Typeface headlineFamily = regularTypeface();
        Typeface headlineTypeface;
        if (Build.VERSION.SDK_INT >= 28) {
            headlineTypeface = FontHelper.create(headlineFamily, 500);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkInRange(500, 1, 1000, "weight");
            Typeface base = headlineFamily == null ? Typeface.DEFAULT : headlineFamily;
            headlineTypeface = FontHelper.impl.create(appContext, base, 500);
        }
        headline.setTypeface(headlineTypeface);
        headline.setTextSize(10.0F);
        headline.setTextColor(secondary);
        headline.setText(headline.getResources().getString(R.string.lint_ui_headline_stats_loading_5d8256));
        headlineStatsView = headline;
        ViewGroup.MarginLayoutParams headlineParams = matchParentParams();
        headlineParams.setMargins(dp(12.0F), dp(2.0F), dp(12.0F), dp(2.0F));
        root.addView(headline, headlineParams);
        // Orientation 2 is landscape. In landscape the tiles go into the tracks body's side grid
        // instead of this scrolling row.
        boolean landscape = getResources().getConfiguration().orientation == 2;
        if (!landscape) {
            ViewGroup tileRow = CompatUtil.createLinearLayout(context, 0);
            float fontScale = getResources().getConfiguration().fontScale;
            // Each tile is at least 132dp times the font scale (never less than 1×), and at least
            // a quarter of the width left after 24dp of margins. On a 1080 px screen at density
            // 2.625 this is max(346, 254) = 346 px, so the row scrolls horizontally.
            int tileWidth = Math.max(dp((fontScale < 1.0F ? 1.0F : fontScale) * 132.0F),
                    (getResources().getDisplayMetrics().widthPixels - dp(24.0F)) / 4);
            Iterator iterator = paramTiles.iterator();
            while (iterator.hasNext()) {
                tileRow.addView((StatusNumeralView) iterator.next(), new LinearLayout.LayoutParams(tileWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            HorizontalScrollView tileScroll = new HorizontalScrollView(context);
            tileScroll.setHorizontalScrollBarEnabled(true);
            tileScroll.setScrollbarFadingEnabled(false);
            tileScroll.addView(tileRow);
            int rowHeight = measureRowHeight(1);
            int scrollHeight = dp(4.0F) + rowHeight;
            ViewGroup.MarginLayoutParams tileParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scrollHeight);
            tileParams.setMargins(dp(12.0F), dp(2.0F), dp(12.0F), dp(2.0F));
            root.addView(tileScroll, tileParams);
        }
        // Mode segments are TRACKS, OVERLAY, SCATTER and TABLE. Index 0 matches the TRACKS default
        // of viewMode.
        SegmentedControl modes = new SegmentedControl(context);
        modes.setSegments(ListUtils.listOf(new String[]{"TRACKS", "OVERLAY", "SCATTER", "TABLE"}));
        modes.setSelectedIndex(0);
        modes.setOnSegmentSelected(new ModeToggleListener(this, 1));
        this.modeControl = modes;
        HorizontalScrollView modeScroll = new HorizontalScrollView(context);
        modeScroll.setFillViewport(true);
        modeScroll.setHorizontalScrollBarEnabled(true);
        modeScroll.addView(modeControl);
        ViewGroup.MarginLayoutParams modeParams = matchParentParams();
        modeParams.setMargins(dp(12.0F), dp(2.0F), dp(12.0F), 0);
        root.addView(modeScroll, modeParams);
        TextView caption = new TextView(context);
        caption.setTypeface(AppGlobals.withWeight(regularTypeface(), 500));
        caption.setTextSize(10.0F);
        caption.setTextColor(palette.textSecondary);
        this.captionView = caption;
        ViewGroup.MarginLayoutParams captionParams = matchParentParams();
        captionParams.setMargins(dp(12.0F), dp(2.0F), dp(12.0F), dp(2.0F));
        root.addView(caption, captionParams);
        LinearLayout axisRow = new LinearLayout(context);
        axisRow.setOrientation(0);
        axisRow.setGravity(Gravity.CENTER_VERTICAL);
        axisRow.setPadding(dp(12.0F), dp(2.0F), dp(12.0F), dp(4.0F));
        SegmentedControl axis = new SegmentedControl(context);
        // Initial segments match the field defaults: RPM for axisRpmOn true, and WOT ONLY for
        // wotOnly true.
        axis.setSegments(ListUtils.listOf(new String[]{"RPM", "TIME"}));
        axis.setSelectedIndex(0);
        axis.setOnSegmentSelected(new ModeToggleListener(this, 2));
        this.axisControl = axis;
        SegmentedControl wot = new SegmentedControl(context);
        wot.setSegments(ListUtils.listOf(new String[]{"FULL LOG", "WOT ONLY"}));
        wot.setSelectedIndex(1);
        wot.setOnSegmentSelected(new ModeToggleListener(this, 3));
        this.wotControl = wot;
        axisRow.addView(axisControl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ViewGroup.MarginLayoutParams wotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wotParams.setMarginStart(dp(6.0F));
        axisRow.addView(wotControl, wotParams);
        HorizontalScrollView axisScroll = new HorizontalScrollView(context);
        axisScroll.setHorizontalScrollBarEnabled(true);
        axisScroll.addView(axisRow);
        root.addView(axisScroll, matchParentParams());
        ViewGroup nudgeParent = this.root;
        Context nudgeContext = requireContext();
        EmberPalette nudgePalette = ThemeHolder.current();
        TextView offsetText = new TextView(nudgeContext);
        offsetText.setTypeface(AppGlobals.withWeight(regularTypeface(), 500));
        offsetText.setTextSize(10.0F);
        offsetText.setTextColor(nudgePalette.textSecondary);
        offsetText.setGravity(Gravity.CENTER);
        offsetText.setMinWidth(dp(58.0F));
        this.ghostOffsetText = offsetText;
        LinearLayout nudgeRow = CompatUtil.createGravityLayout(nudgeContext, 0, 16);
        nudgeRow.setPadding(dp(12.0F), 0, dp(12.0F), dp(4.0F));
        nudgeRow.setVisibility(View.GONE);
        TextView nudgeLabel = new TextView(nudgeContext);
        nudgeLabel.setTypeface(AppGlobals.withWeight(monoTypeface(), 700));
        nudgeLabel.setTextSize(10.0F);
        nudgeLabel.setLetterSpacing(0.12F);
        nudgeLabel.setTextColor(nudgePalette.textSecondary);
        nudgeLabel.setText(nudgeLabel.getResources().getString(R.string.lint_ui_ghost_offset_3ca668));
        nudgeLabel.setPadding(0, 0, dp(8.0F), 0);
        nudgeRow.addView(nudgeLabel);
        nudgeRow.addView(createChipButton(nudgeContext, this, nudgePalette, "\u2212", new FontSelector(this, 0)));
        nudgeRow.addView(ghostOffsetText);
        nudgeRow.addView(createChipButton(nudgeContext, this, nudgePalette, "+", new FontSelector(this, 1)));
        TextView reset = createChipButton(nudgeContext, this, nudgePalette, "RESET", new FontSelector(this, 2));
        ViewGroup.MarginLayoutParams resetParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        resetParams.setMarginStart(dp(8.0F));
        nudgeRow.addView(reset, resetParams);
        this.ghostNudgeRow = nudgeRow;
        // Called once here so the offset label reads "+0.0 S" before any nudge.
        updateGhostOffsetText();
        nudgeParent.addView(ghostNudgeRow, matchParentParams());
        LinearLayout legend = new LinearLayout(context);
        legend.setOrientation(0);
        legend.setGravity(Gravity.CENTER_VERTICAL);
        legend.setPadding(dp(12.0F), 0, dp(12.0F), dp(4.0F));
        legendRow = legend;
        root.addView(legend, matchParentParams());
        // Run before any data exists, this leaves the legend row hidden, because the row receives
        // no entries.
        updateLegendRow();
        if (landscape) {
            // In landscape the header rows move into one scrollable column.
            ViewGroup column = CompatUtil.createLinearLayout(context, 1);
            // Children move one at a time from index 0 until root is empty. The body frame,
            // toggle, views bar and picker are added after this, so they stay outside the
            // scrolling header.
            while (true) {
                if (root.getChildCount() != 0) {
                    View child = root.getChildAt(0);
                    root.removeViewAt(0);
                    column.addView(child);
                    continue;
                }
                LimitedHeightScrollView headerScroll = new LimitedHeightScrollView(context);
                headerScroll.setVerticalScrollBarEnabled(true);
                headerScroll.setScrollbarFadingEnabled(false);
                headerScroll.addView(column);
                root.addView(headerScroll, matchParentParams());
                break;
            }
        }
        this.bodyFrame = new FrameLayout(context);
        Context tracksContext = requireContext();
        boolean tracksLandscape = getResources().getConfiguration().orientation == 2;
        ReviewSeekBar stack = new ReviewSeekBar(tracksContext);
        // The stack reports cursor moves and flag taps to this fragment through the two listeners
        // registered here.
        stack.setOnCursorChanged(new CursorChangeListener(3, this));
        stack.setOnFlagTapped(new CallbackRouter(this, 8, stack));
        this.trackStack = stack;
        this.cursorPanel = new ChannelStatsView(tracksContext);
        // The heatmap is created here because createHeatmapPanel, called below in either
        // orientation, adds this existing view.
        heatmap = new KnockColumnView(tracksContext);
        Context transportContext = requireContext();
        EmberPalette transportPalette = ThemeHolder.current();
        LinearLayout transport = CompatUtil.createGravityLayout(transportContext, 0, 16);
        transport.setPadding(dp(12.0F), dp(4.0F), dp(12.0F), dp(6.0F));
        TextView play = new TextView(transportContext);
        play.setText("\u25b6");
        play.setTextSize(12.0F);
        play.setTextColor(transportPalette.textPrimary);
        play.setGravity(Gravity.CENTER);
        play.setMinWidth(dp(48.0F));
        play.setMinHeight(dp(48.0F));
        play.setContentDescription(getString(R.string.pull_review_play));
        int surface = transportPalette.surface;
        play.setBackgroundColor(surface);
        play.setPadding(dp(9.0F), dp(3.0F), dp(9.0F), dp(3.0F));
        play.setOnClickListener(new ButtonClickListener(this, 2));
        playButton = play;
        TextView speed = new TextView(transportContext);
        speed.setTypeface(AppGlobals.withWeight(regularTypeface(), 500));
        speed.setTextSize(10.0F);
        int transportSecondary = transportPalette.textSecondary;
        speed.setTextColor(transportSecondary);
        speed.setText("1\u00d7");
        speed.setPadding(dp(8.0F), 0, dp(8.0F), 0);
        transportTrack = new FrameLayout(transportContext);
        View trackLine = new View(transportContext);
        trackLine.setBackgroundColor(transportPalette.hairline);
        View band = new View(transportContext);
        band.setBackgroundColor(ThemeHolder.withAlpha(transportPalette.accent, 100));
        wotBandView = band;
        SeekBar bar = new SeekBar(transportContext);
        // The 0..1000 range is the scale updateCursor and onSaveInstanceState use when converting
        // between cursor and progress.
        bar.setMax(1000);
        bar.setContentDescription(getString(R.string.pull_review_position));
        bar.setOnTouchListener(new TouchInterceptListener());
        bar.setBackground(null);
        // The bar's own background and progress are made transparent, so the track line and WOT
        // band behind it in the frame show through.
        bar.setProgressDrawable(new ColorDrawable(0));
        bar.setOnSeekBarChangeListener(new TrackSeekListener(this));
        seekBar = bar;
        transportTrack.addView(trackLine, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(4.0F), 16));
        // The WOT band starts 1dp wide at the left; updateWotBand sets its margin and width once
        // the track has a width.
        transportTrack.addView(wotBandView, new FrameLayout.LayoutParams(dp(1.0F), dp(4.0F), 16));
        transportTrack.addView(seekBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(48.0F)));
        TextView timeText = new TextView(transportContext);
        timeText.setTypeface(AppGlobals.withWeight(regularTypeface(), 500));
        timeText.setTextSize(10.0F);
        timeText.setTextColor(transportSecondary);
        timeText.setText(timeText.getResources().getString(R.string.lint_ui_0_00_0_0_00_0_7980e2));
        timeText.setPadding(dp(8.0F), 0, 0, 0);
        timeLabel = timeText;
        TextView mark = new TextView(transportContext);
        mark.setText("A");
        mark.setTextSize(12.0F);
        mark.setTextColor(transportSecondary);
        mark.setGravity(Gravity.CENTER);
        mark.setMinWidth(dp(48.0F));
        mark.setMinHeight(dp(48.0F));
        mark.setContentDescription(getString(R.string.pull_review_set_mark));
        mark.setTypeface(AppGlobals.withWeight(regularTypeface(), 700));
        mark.setBackgroundColor(surface);
        mark.setPadding(dp(9.0F), dp(3.0F), dp(9.0F), dp(3.0F));
        mark.setOnClickListener(new ButtonClickListener(this, 3));
        markButton = mark;
        transport.addView(playButton);
        transport.addView(speed);
        transport.addView(createNavButton(transportContext, transportPalette, this, "\u2039", -1));
        ViewGroup.MarginLayoutParams trackParams = new LinearLayout.LayoutParams(dp(120.0F), dp(48.0F));
        trackParams.setMarginStart(dp(6.0F));
        trackParams.setMarginEnd(dp(6.0F));
        transport.addView(transportTrack, trackParams);
        transport.addView(createNavButton(transportContext, transportPalette, this, "\u203a", 1));
        ViewGroup.MarginLayoutParams markParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        markParams.setMarginStart(dp(6.0F));
        transport.addView(markButton, markParams);
        transport.addView(timeLabel);
        HorizontalScrollView transportScroll = new HorizontalScrollView(transportContext);
        transportScroll.setHorizontalScrollBarEnabled(true);
        transportScroll.setScrollbarFadingEnabled(false);
        transportScroll.addView(transport);
        ScrollView trackScroll = new ScrollView(tracksContext);
        trackScroll.setFillViewport(true);
        trackScroll.setVerticalScrollBarEnabled(true);
        trackScroll.addView(trackStack, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout body;
        // Landscape puts the tracks and transport on the left, and a 248dp scrolling side column
        // with tiles, cursor panel and heatmap on the right.
        if (tracksLandscape) {
            body = CompatUtil.createLinearLayout(tracksContext, 0);
            ViewGroup left = CompatUtil.createLinearLayout(tracksContext, 1);
            left.addView(trackScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
            left.addView(transportScroll, matchParentParams());
            body.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
            LinearLayout side = CompatUtil.createLinearLayout(tracksContext, 1);
            side.setPadding(dp(8.0F), 0, dp(8.0F), 0);
            if (paramTiles.size() == 4) {
                int columns;
                // Above a font scale of 1.3 the four tiles stack in one column of four rows;
                // otherwise they form a 2×2 grid. measureRowHeight sizes the grid for that row
                // count.
                if (body.getResources().getConfiguration().fontScale > 1.3F) {
                    columns = 1;
                } else {
                    columns = 2;
                }
                int rows = 4 / columns;
                GridBox grid = new GridBox(tracksContext);
                grid.setColumnCount(columns);
                grid.setRowCount(rows);
                Iterator iterator = paramTiles.iterator();
                int position = 0;
                while (iterator.hasNext()) {
                    Object tile = iterator.next();
                    int next = position + 1;
                    // Tile n goes to column n % columns and row n / columns, so tile 3 in a
                    // two-column grid lands at column 1, row 1.
                    grid.addView((StatusNumeralView) tile, new GridCell(position % columns, position / columns, 12));
                    position = next;
                }
                int gridHeight = measureRowHeight(rows);
                LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridHeight);
                gridParams.bottomMargin = dp(6.0F);
                side.addView(grid, gridParams);
            }
            side.addView(cursorPanel, matchParentParams());
            LinearLayout knockPanel = createHeatmapPanel();
            LinearLayout.LayoutParams knockParams = matchParentParams();
            knockParams.topMargin = dp(6.0F);
            side.addView(knockPanel, knockParams);
            ScrollView sideScroll = new ScrollView(tracksContext);
            sideScroll.addView(side);
            body.addView(sideScroll, new LinearLayout.LayoutParams(dp(248.0F), LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            // Portrait splits the height evenly between the track scroll and a scroll holding the
            // transport, cursor panel and heatmap. The stack keeps at least 220dp.
            trackStack.setMinimumHeight(dp(220.0F));
            body = new LinearLayout(tracksContext);
            body.setOrientation(1);
            body.addView(trackScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
            ViewGroup below = CompatUtil.createLinearLayout(tracksContext, 1);
            below.addView(transportScroll, matchParentParams());
            ViewGroup.MarginLayoutParams panelParams = matchParentParams();
            panelParams.setMargins(dp(10.0F), dp(6.0F), dp(10.0F), 0);
            below.addView(cursorPanel, panelParams);
            LinearLayout knockPanel = createHeatmapPanel();
            ViewGroup.MarginLayoutParams knockParams = matchParentParams();
            knockParams.setMargins(dp(10.0F), dp(6.0F), dp(10.0F), dp(8.0F));
            below.addView(knockPanel, knockParams);
            ScrollView belowScroll = new ScrollView(tracksContext);
            belowScroll.addView(below);
            body.addView(belowScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        }
        this.tracksBody = body;
        Context scatterContext = requireContext();
        EmberPalette scatterPalette = ThemeHolder.current();
        // Scatter chart with touch and pinch zoom, X labels at the bottom and no right axis. Its
        // blank no-data text lets updateScatter clear it to an empty area.
        ScatterChart chart = new ScatterChart(scatterContext);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("");
        chart.setTouchEnabled(true);
        chart.setPinchZoom(true);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setTextColor(scatterPalette.textSecondary);
        ComponentBase axisLeft = chart.getAxisLeft();
        int axisColor = scatterPalette.textSecondary;
        axisLeft.setTextColor(axisColor);
        chart.getAxisRight().setEnabled(false);
        chart.getLegend().setTextColor(axisColor);
        chart.getLegend().setWordWrapEnabled(true);
        scatterChart = chart;
        scatterX = createSpinner();
        Spinner ySpinner = scatterY = createSpinner();
        LinearLayout scatterPickers = buildAxisPickers(new Pair("X", scatterX), new Pair("Y", ySpinner));
        LinearLayout scatterLayout = CompatUtil.createLinearLayout(scatterContext, 1);
        ScrollView scatterScroll = new ScrollView(scatterContext);
        scatterScroll.setFillViewport(true);
        ViewGroup scatterColumn = CompatUtil.createLinearLayout(scatterContext, 1);
        scatterColumn.addView(scatterPickers, matchParentParams());
        ViewGroup.MarginLayoutParams chartParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(280.0F), 1.0F);
        chartParams.setMargins(dp(10.0F), 0, dp(10.0F), dp(10.0F));
        scatterColumn.addView(scatterChart, chartParams);
        scatterScroll.addView(scatterColumn);
        scatterLayout.addView(scatterScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        scatterBody = scatterLayout;
        Context tableContext = requireContext();
        tableX = createSpinner();
        tableY = createSpinner();
        tableZ = createSpinner();
        SegmentedControl bins = new SegmentedControl(tableContext);
        bins.setSegments(ListUtils.listOf(new String[]{"5", "10", "20"}));
        // Bins start at segment 1, which updateTable reads as 10 bins.
        bins.setSelectedIndex(1);
        bins.setOnSegmentSelected(new ModeToggleListener(this, 0));
        tableBins = bins;
        Pair xPick = new Pair("X", tableX);
        Pair yPick = new Pair("Y", tableY);
        LinearLayout tablePickers = buildAxisPickers(xPick, yPick, new Pair("Z", tableZ));
        LinearLayout binsRow = CompatUtil.createGravityLayout(tableContext, 0, 16);
        binsRow.setPadding(dp(12.0F), 0, dp(12.0F), dp(4.0F));
        binsRow.addView(createLabelView("BINS"));
        ViewGroup.MarginLayoutParams binsParams = new LinearLayout.LayoutParams(dp(150.0F), dp(48.0F));
        binsParams.setMarginStart(dp(6.0F));
        binsRow.addView(tableBins, binsParams);
        tableView = new HeatmapView(tableContext);
        ScrollView tableScroll = new ScrollView(tableContext);
        ViewGroup tableColumn = CompatUtil.createLinearLayout(tableContext, 1);
        tableColumn.addView(tablePickers, matchParentParams());
        tableColumn.addView(binsRow, matchParentParams());
        HorizontalScrollView tableHorizontalScroll = new HorizontalScrollView(tableContext);
        tableHorizontalScroll.addView(tableView);
        tableColumn.addView(tableHorizontalScroll);
        tableScroll.addView(tableColumn);
        LinearLayout tableLayout = new LinearLayout(tableContext);
        tableLayout.setOrientation(1);
        ViewGroup.MarginLayoutParams tableParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
        tableParams.setMargins(dp(10.0F), 0, dp(10.0F), dp(10.0F));
        tableLayout.addView(tableScroll, tableParams);
        tableBody = tableLayout;
        Context overlayContext = requireContext();
        ChannelChartView graph = new ChannelChartView(overlayContext);
        graph.setOnCursorChanged(new DispatchFunction(2, this));
        overlayGraph = graph;
        TextView legendText = new TextView(overlayContext);
        Typeface legendFamily = regularTypeface();
        Typeface legendTypeface;
        if (Build.VERSION.SDK_INT >= 28) {
            legendTypeface = FontHelper.create(legendFamily, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            CollectionUtils.checkInRange(700, 1, 1000, "weight");
            Typeface base = legendFamily == null ? Typeface.DEFAULT : legendFamily;
            legendTypeface = FontHelper.impl.create(appContext, base, 700);
        }
        legendText.setTypeface(legendTypeface);
        legendText.setTextSize(11.5F);
        legendText.setLineSpacing(dp(2.0F), 1.0F);
        legendText.setPadding(dp(12.0F), dp(2.0F), dp(12.0F), dp(2.0F));
        overlayLegend = legendText;
        LinearLayout overlayLayout = CompatUtil.createLinearLayout(overlayContext, 1);
        overlayLayout.addView(overlayLegend, matchParentParams());
        ViewGroup.MarginLayoutParams graphParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
        graphParams.setMargins(dp(10.0F), dp(2.0F), dp(10.0F), dp(6.0F));
        overlayLayout.addView(overlayGraph, graphParams);
        overlayBody = overlayLayout;
        // Remembered channels are copied into a mutable set, so later additions don't change the
        // set that preferences returned. With none saved, the set starts empty and
        // buildOverlayPicker chooses defaults.
        Set<String> savedChannels = requireContext().getSharedPreferences("pulls_ui", 0).getStringSet("overlay_visible_params", null);
        this.overlayChannels = savedChannels != null ? CollectionUtils2.toMutableSet(savedChannels) : new LinkedHashSet<>();
        TextView loading = new TextView(context);
        loading.setTypeface(AppGlobals.withWeight(monoTypeface(), 700));
        loading.setTextSize(12.0F);
        loading.setLetterSpacing(0.2F);
        loading.setTextColor(secondary);
        loading.setGravity(Gravity.CENTER);
        loading.setText(loading.getResources().getString(R.string.lint_ui_parsing_5cb4e6));
        this.loadingView = loading;
        // All bodies share one frame, and setViewMode switches their visibility. The loading text
        // is added last, so it draws on top while visible.
        bodyFrame.addView(tracksBody);
        bodyFrame.addView(scatterBody);
        bodyFrame.addView(tableBody);
        bodyFrame.addView(overlayBody);
        bodyFrame.addView(loadingView);
        scatterBody.setVisibility(View.GONE);
        tableBody.setVisibility(View.GONE);
        overlayBody.setVisibility(View.GONE);
        // The body frame takes whatever height the header rows leave.
        root.addView(bodyFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
        overlayPickerList = CompatUtil.createLinearLayout(context, 1);
        ScrollView pickerScroll = new ScrollView(context);
        pickerScroll.addView(overlayPickerList);
        pickerScroll.setVisibility(View.GONE);
        overlayPickerScroll = pickerScroll;
        TextView toggle = new TextView(context);
        toggle.setTypeface(AppGlobals.withWeight(monoTypeface(), 700));
        toggle.setTextSize(11.0F);
        toggle.setLetterSpacing(0.14F);
        toggle.setTextColor(accent);
        toggle.setText(toggle.getResources().getString(R.string.lint_ui_params_df4724));
        toggle.setPadding(dp(12.0F), dp(6.0F), dp(12.0F), dp(6.0F));
        toggle.setOnClickListener(new ActionClickListener3(this, 9, toggle));
        paramsToggle = toggle;
        root.addView(toggle, matchParentParams());
        LinearLayout viewsLayout = new LinearLayout(context);
        viewsLayout.setOrientation(0);
        viewsLayout.setGravity(Gravity.CENTER_VERTICAL);
        viewsLayout.setPadding(dp(12.0F), 0, dp(12.0F), dp(4.0F));
        viewsRow = viewsLayout;
        HorizontalScrollView viewsScroll = new HorizontalScrollView(context);
        viewsScroll.setHorizontalScrollBarEnabled(false);
        viewsScroll.addView(viewsRow);
        viewsScroll.setVisibility(View.GONE);
        viewsBar = viewsScroll;
        root.addView(viewsScroll, matchParentParams());
        root.addView(overlayPickerScroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(170.0F)));
        return root;
    }

    /**
     * Positions the WOT band on the transport track. On the time axis with the full log shown, the
     * band spans the WOT samples' first to last time as a fraction of the full log's time span. In
     * every other case it covers the whole track. The track must be laid out; a zero width returns
     * without change.
     */
    public final void updateWotBand() {
        if (wotBandView != null) {
            TuningAnalysis data = pullData;
            if (data != null) {
                View track = transportTrack;
                int width = track.getWidth();
                if (width != 0) {
                    Float one = 1.0F;
                    Float zero = 0.0F;
                    Pair band;
                    if (!this.axisRpmOn && !wotOnly) {
                        SeriesBundle full = data.fullSeries;
                        SeriesBundle wot = data.wotSeries;
                        int wotCount = wot.count;
                        int fullCount = full.count;
                        if (fullCount >= 2 && wotCount >= 2) {
                            float[] fullTimes = full.times;
                            float start = fullTimes[0];
                            fullCount--;
                            // Fractions are clamped to 0..1. With full-log times 0–40 s and WOT
                            // times 12–18 s, the band runs from 0.30 to 0.45. A full span under
                            // 0.001 s also gives the whole track.
                            float span = fullTimes[fullCount] - start;
                            Float spanOrNull = span;
                            if (!(Math.abs(span) > 0.001F)) {
                                spanOrNull = null;
                            }
                            if (spanOrNull != null) {
                                float spanValue = spanOrNull;
                                float[] wotTimes = wot.times;
                                float wotStart = wotTimes[0];
                                wotCount--;
                                float wotEnd = wotTimes[wotCount];
                                Float from = ReviewMath.coerceFloat((wotStart - start) / spanValue, 0.0F, 1.0F);
                                Float to = ReviewMath.coerceFloat((wotEnd - start) / spanValue, 0.0F, 1.0F);
                                band = new Pair(from, to);
                            } else {
                                band = new Pair(zero, one);
                            }
                        } else {
                            band = new Pair(zero, one);
                        }
                    } else {
                        band = new Pair(zero, one);
                    }
                    float from = ((Number) band.getFirst()).floatValue();
                    float to = ((Number) band.getSecond()).floatValue();
                    ViewGroup.LayoutParams layoutParams = wotBandView.getLayoutParams();
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                    float trackWidth = width;
                    // On a 315 px track that example gives a left margin of 95 px (94.5 rounded)
                    // and a width of 47 px. Widths under 1dp are raised to 1dp.
                    params.leftMargin = MathUtil.roundToInt(from * trackWidth);
                    int bandWidth = MathUtil.roundToInt((to - from) * trackWidth);
                    int minWidth = dp(1.0F);
                    params.width = bandWidth < minWidth ? minWidth : bandWidth;
                    wotBandView.setLayoutParams(params);
                    return;
                }
            }
        }
    }

    /**
     * Stops playback so no playback job keeps running once the view is torn down.
     */
    @Override
    public final void onDestroyView() {
        stopPlayback();
        super.onDestroyView();
    }

    /**
     * Rebuilds the legend row above the tracks from scratch; outside the tracks view it only hides
     * the row. It can add a dashed TARGET entry and a GHOST entry, and shows the row only when at
     * least one was added.
     */
    public final void updateLegendRow() {
        ViewGroup legend = this.legendRow;
        if (legend == null) {
            return;
        }
        legend.removeAllViews();
        ViewMode mode = this.viewMode;
        ViewMode tracks = ViewMode.TRACKS;
        int gone = 8;
        if (mode != tracks) {
            legendRow.setVisibility(View.GONE);
            return;
        }
        EmberPalette palette = ThemeHolder.current();
        TuningAnalysis data = pullData;
        // TARGET appears when the full series has a BOOST_TARGET channel and some shown BOOST
        // channel has a unit that scaleForUnit accepts. The break limits it to one entry.
        if (data != null && data.fullSeries.channelsByType.containsKey(ChannelType.BOOST_TARGET)) {
            ArrayList summaries = data.summaries;
            if (!summaries.isEmpty()) {
                int size = summaries.size();
                for (int i = 0; i < size; i++) {
                    SegmentSummary summary = (SegmentSummary) summaries.get(i);
                    if (overlayChannels.contains(summary.name) && this.channelKinds.get(summary.name) == ChannelType.BOOST
                            && ReviewMath.scaleForUnit(1.0F, summary.unit) != null) {
                        addLegendEntry(true, "TARGET", palette.textSecondary);
                        break;
                    }
                }
            }
        }
        TuningAnalysis ghost = ghostPull;
        if (ghost != null) {
            float offset;
            String suffix;
            // The GHOST label includes the offset only on the time axis and only when the offset
            // isn't zero, e.g. "GHOST NAME (+1.5 S)".
            if (!this.axisRpmOn && (offset = ghostOffset) != 0.0F) {
                suffix = String.format(Locale.US, " (%+.1f S)", Float.valueOf(offset));
            } else {
                suffix = "";
            }
            int muted = palette.textSecondary;
            String name = ghost.name;
            Locale locale = Locale.US;
            String upperName = name.toUpperCase(locale);
            addLegendEntry(false, CompatUtil.concat3("GHOST ", upperName, suffix), muted);
        }
        LinearLayout row = this.legendRow;
        row.setVisibility(row.getChildCount() != 0 ? 0 : gone);
    }
}
