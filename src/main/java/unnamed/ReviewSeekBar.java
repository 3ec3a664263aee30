/*
 * Draws a stacked multi-lane chart of the logged channel series in a TuningAnalysis, and lets the
 * user move a sample cursor across it by dragging, tapping, keys or accessibility actions. Setters
 * and theme changes call rebuildLayout. That method picks a SeriesBundle through selectSeries,
 * fixes the x range, splits the height among the visible lanes by weight, and caches paths, target
 * lines, flag markers and axis labels in fields. onDraw only reads those caches plus cursorIndex
 * and markIndex. The mapping shared by path building, markers, touch and the cursor line is x =
 * rangeMin + fraction * rangeSpan across chartWidth, so these stay aligned only after
 * rebuildLayout has run for the current size and data.
 */
package unnamed;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ecupulse.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Theme colours are applied in onThemeChanged, which ThemedView invokes on theme changes; most
 * colours are read again from the palette on every draw.
 */
public final class ReviewSeekBar extends ThemedView {

    /**
     * Lanes to plot, in top-to-bottom order; replaced through setLanes, and filtered by
     * visibleLanes before layout.
     */
    public List lanes;
    /**
     * Picks wotSeries over allSeries whenever the RPM series is not used, and also gates the AFR
     * target line in rebuildLayout.
     */
    public boolean wotFilter;
    public AxisMode axisMode;
    public TuningAnalysis session;
    public TuningAnalysis compareSession;
    /**
     * Added to the compare session's x values only while axisMode is TIME; it is baked into the
     * ghost paths, so a change needs a rebuild.
     */
    public float ghostTimeOffset;
    public FrameTransport onCursorChanged;
    public Payload onFlagTapped;
    /**
     * Sample index into the current series; readers clamp it again because the selected series can
     * change size underneath it.
     */
    public int cursorIndex;
    /**
     * Index of the reference mark, or -1 when no mark is set.
     */
    public int markIndex;
    /**
     * One LaneRow per visible lane, in the same order as visibleLanes; valueLabels is indexed by
     * the same position.
     */
    public List laneRows;
    public List flagMarkers;
    public List axisLabels;
    /**
     * Cursor value text per lane row; a null entry means that lane has no value to show at the
     * cursor.
     */
    public String[] valueLabels;
    /**
     * Plot area size in pixels; chartHeight excludes the bottom axis strip of dpToPx(7) + sp(10).
     */
    public float chartWidth;
    public float chartHeight;
    /**
     * Left edge and width of the x range in data units; rangeSpan starts at 1 so divisions before
     * the first layout are not by zero.
     */
    public float rangeMin;
    public float rangeSpan;
    public final int touchSlop;
    /**
     * Touch-down position, compared with later moves against touchSlop to tell a tap from a drag.
     */
    public float downX;
    public float downY;
    /**
     * Stays false until the first ACTION_DOWN; until then onDraw overlays the drag hint.
     */
    public boolean inspected;
    /**
     * True once a horizontal drag has passed the slop; while set, moves steer the cursor and the
     * parent is kept from intercepting.
     */
    public boolean dragging;
    public final Paint bgPaint;
    public final Paint gridPaint;
    public final Paint pathPaint;
    public final Paint rangePaint;
    public final Paint strokePaint;
    public final Paint cursorPaint;
    public final Paint markerFillPaint;
    public final Paint labelPaint;
    public final Paint markerPaint;
    public final Paint laneTitlePaint;
    public final Paint valuePaint;
    public final Paint tickPaint;
    public final Paint hintPaint;
    public final DashPathEffect dashEffect;

    /**
     * Builds every Paint once so onDraw only changes colours, widths and effects; flag value 1 is
     * Paint.ANTI_ALIAS_FLAG.
     */
    public ReviewSeekBar(Context context) {
        super(context, null, 0);
        Typeface chivoBold = FontLoader.loadFont(context, R.font.chivo_mono);
        // Falls back to the platform monospace face when the bundled font fails to load, then
        // forces weight 700.
        Typeface labelFont = AppGlobals.withWeight(chivoBold == null ? Typeface.MONOSPACE : chivoBold, 700);
        Typeface titillium = FontLoader.loadFont(context, R.font.titillium_web);
        Typeface titleFont = AppGlobals.withWeight(titillium == null ? Typeface.DEFAULT : titillium, 700);
        java.util.List empty = EmptyList.INSTANCE;
        this.lanes = empty;
        this.axisMode = AxisMode.RPM;
        this.wotFilter = true;
        this.markIndex = -1;
        Paint paint = new Paint(1);
        Paint.Style style = Paint.Style.FILL;
        paint.setStyle(style);
        this.bgPaint = paint;
        Paint paint1 = new Paint();
        Paint.Style strokeStyle = Paint.Style.STROKE;
        paint1.setStyle(strokeStyle);
        paint1.setStrokeWidth(1.0f);
        this.gridPaint = paint1;
        Paint linePaint = StringFormatter.newPaint(1, strokeStyle);
        linePaint.setStrokeCap(Paint.Cap.BUTT);
        this.pathPaint = linePaint;
        this.rangePaint = StringFormatter.newPaint(1, style);
        this.strokePaint = StringFormatter.newPaint(1, strokeStyle);
        Paint paint2 = new Paint(1);
        paint2.setStyle(strokeStyle);
        paint2.setStrokeWidth(1.0f);
        this.cursorPaint = paint2;
        this.markerFillPaint = StringFormatter.newPaint(1, style);
        Paint paint3 = new Paint(1);
        paint3.setTypeface(labelFont);
        Paint.Align center = Paint.Align.CENTER;
        paint3.setTextAlign(center);
        this.labelPaint = paint3;
        this.markerPaint = StringFormatter.newPaint(1, strokeStyle);
        Paint paint4 = new Paint(1);
        paint4.setTypeface(titleFont);
        paint4.setLetterSpacing(0.18f);
        this.laneTitlePaint = paint4;
        Paint paint5 = new Paint(1);
        paint5.setTypeface(labelFont);
        paint5.setTextAlign(Paint.Align.RIGHT);
        this.valuePaint = paint5;
        Paint paint6 = new Paint(1);
        paint6.setTypeface(labelFont);
        paint6.setTextAlign(center);
        paint6.setTextSize(sp(10.0f));
        this.tickPaint = paint6;
        Paint paint7 = new Paint(1);
        paint7.setTypeface(titleFont);
        paint7.setTextAlign(center);
        paint7.setLetterSpacing(0.2f);
        paint7.setTextSize(sp(12.0f));
        this.hintPaint = paint7;
        // Dash pattern of 4dp drawn and 3dp skipped, shared by dashed paths, the AFR target line
        // and untyped flag lines.
        this.dashEffect = new DashPathEffect(new float[]{dpToPx(4.0f), dpToPx(3.0f)}, 0.0f);
        this.laneRows = empty;
        this.flagMarkers = empty;
        this.axisLabels = empty;
        this.rangeSpan = 1.0f;
        this.valueLabels = new String[0];
        setClickable(true);
        setFocusable(true);
        // Value 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, so the node info built below is exposed.
        setImportantForAccessibility(1);
        // At construction there is no session, so the rebuildLayout reached from here only clears
        // the cached lists.
        onThemeChanged();
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final void onThemeChanged() {
        MutableStateFlow state = ThemeHolder.state;
        EmberPalette palette = ThemeHolder.palette();
        this.gridPaint.setColor(palette.background);
        this.hintPaint.setColor(palette.textSecondary);
        this.tickPaint.setColor(palette.textSecondary);
        this.markerPaint.setColor(palette.textPrimary);
        rebuildLayout();
    }

    /** Scales a text size like sp, capped at 1.3x the density scale. */
    public final float sp(float f) {
        Resources resources = getResources();
        resources.getClass();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Unit 2 is COMPLEX_UNIT_SP. Example at density 2: with font scale 1, f=10 gives min(20,
        // 26) = 20; with font scale 2 it gives min(40, 26) = 26.
        return Math.min(TypedValue.applyDimension(2, f, displayMetrics), f * displayMetrics.density * 1.3f);
    }

    /**
     * Chooses the x-axis series. RPM mode uses rpmSeries only when it has at least 2 samples;
     * otherwise the WOT flag picks wotSeries or allSeries.
     */
    public final SeriesBundle selectSeries(TuningAnalysis tuningAnalysis) {
        if (this.axisMode == AxisMode.RPM) {
            SeriesBundle rpmSeries = tuningAnalysis.rpmSeries;
            if (rpmSeries.size >= 2) {
                return rpmSeries;
            }
        }
        if (this.wotFilter) {
            return tuningAnalysis.wotSeries;
        }
        return tuningAnalysis.allSeries;
    }

    /**
     * Same result as currentSeries.
     */
    public final SeriesBundle plotData() {
        return currentSeries();
    }

    /**
     * Same result as currentSeries.
     */
    public final SeriesBundle getSeriesData() {
        return currentSeries();
    }

    /**
     * Null when no session is set; every cursor, touch and drawing method returns early on this
     * null.
     */
    public final SeriesBundle currentSeries() {
        TuningAnalysis tuningAnalysis = this.session;
        return tuningAnalysis != null ? selectSeries(tuningAnalysis) : null;
    }

    /**
     * In RPM mode any lane whose type is RPM is dropped, because RPM is the x axis there. In other
     * modes the lanes list itself is returned, not a copy.
     */
    public final List visibleLanes() {
        AxisMode mode = this.axisMode;
        List source = this.lanes;
        if (mode != AxisMode.RPM) {
            return source;
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : source) {
            Lane lane = (Lane) obj;
            if (lane.type != ChannelType.RPM) {
                arrayList.add(lane);
            }
        }
        return arrayList;
    }

    /**
     * Maps a pixel x to an x value and then to a sample. Example: chartWidth 1000, f=250, rangeMin
     * 2000, rangeSpan 4000 gives fraction 0.25 and x 3000, and the index comes from indexAt(3000).
     * Touches past either edge clamp to fraction 0 or 1.
     */
    public final void moveCursorTo(float f, SeriesBundle seriesBundle) {
        float fraction = RangesKt.coerceIn((f - 0.0f) / (this.chartWidth - 0.0f), 0.0f, 1.0f);
        float f2 = this.rangeMin;
        setCursorIndexInternal(seriesBundle.indexAt(fraction * this.rangeSpan + f2));
    }

    /**
     * Central cursor setter for user input: it clamps, refreshes the value labels, redraws and
     * reports to the listener, even when the index did not change. With an empty series the bound
     * becomes 0, so cursorIndex becomes 0.
     */
    private final void setCursorIndexInternal(int i) {
        SeriesBundle currentSeries = currentSeries();
        if (currentSeries == null) {
            return;
        }
        int last = currentSeries.size - 1;
        this.cursorIndex = RangesKt.coerceIn(i, 0, last < 0 ? 0 : last);
        updateValueLabels();
        invalidate();
        notifyCursorChanged();
    }

    /**
     * Reports the clamped index with its x value and time; does nothing when there is no series,
     * no samples or no listener.
     */
    public final void notifyCursorChanged() {
        SeriesBundle currentSeries = currentSeries();
        if (currentSeries == null || currentSeries.size == 0) {
            return;
        }
        int index = RangesKt.coerceIn(this.cursorIndex, 0, currentSeries.size - 1);
        FrameTransport frameTransport = this.onCursorChanged;
        if (frameTransport != null) {
            frameTransport.onChanged(index, currentSeries.xValues[index], currentSeries.times[index]);
        }
    }

    /**
     * Rebuilds valueLabels from laneRows at the clamped cursor. A row gets text only when its id
     * maps to a series, floatAtOrNull yields a value and that value is not NaN; every other row
     * gets null.
     */
    public final void updateValueLabels() {
        SeriesBundle currentSeries = currentSeries();
        if (currentSeries == null) {
            this.valueLabels = new String[0];
            return;
        }
        if (currentSeries.size == 0) {
            this.valueLabels = new String[0];
            return;
        }
        int index = RangesKt.coerceIn(this.cursorIndex, 0, currentSeries.size - 1);
        int size = this.laneRows.size();
        String[] strArr = new String[size];
        for (int i = 0; i < size; i++) {
            String str = ((LaneRow) this.laneRows.get(i)).id;
            String str2 = null;
            if (str != null) {
                float[] fArr = (float[]) currentSeries.byId.get(str);
                if (fArr != null) {
                    Float orNull = ByteArrayUtils.floatAtOrNull(fArr, index);
                    if (orNull != null) {
                        float floatValue = orNull;
                        if (!Float.isNaN(floatValue)) {
                            str2 = formatValue(((LaneRow) this.laneRows.get(i)).type, floatValue);
                        }
                    }
                }
            }
            strArr[i] = str2;
        }
        this.valueLabels = strArr;
    }

    /**
     * Width takes the spec size as given; height needs room for the axis strip plus 56dp per
     * visible lane, counting at least one lane.
     */
    @Override
    public final void onMeasure(int i, int i2) {
        int size = View.MeasureSpec.getSize(i);
        int mode = View.MeasureSpec.getMode(i2);
        int size2 = View.MeasureSpec.getSize(i2);
        int size3 = visibleLanes().size();
        if (size3 < 1) {
            size3 = 1;
        }
        float f = size3;
        // Example at density 2 with sp(10)=20 and 3 lanes: 14 + 20 + 3 * 112 = 370 px.
        int minHeight = (int) (dpToPx(7.0f) + sp(10.0f) + f * dpToPx(56.0f));
        // Integer.MIN_VALUE is AT_MOST: the wanted height, raised to getMinimumHeight, is capped
        // by the spec size.
        if (mode == Integer.MIN_VALUE) {
            size2 = Math.min(Math.max(minHeight, getMinimumHeight()), size2);
        } else if (mode != 1073741824) {
            size2 = Math.max(minHeight, Math.max(size2, getMinimumHeight()));
        }
        setMeasuredDimension(size, size2);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        rebuildLayout();
    }

    /**
     * Recomputes all cached geometry from session, compareSession, lanes, axisMode, wotFilter and
     * the view size, then refreshes valueLabels and redraws.
     */
    public final void rebuildLayout() {
        TuningAnalysis tuningAnalysis = this.session;
        java.util.List empty = EmptyList.INSTANCE;
        // No session or a zero-sized view leaves nothing to plot; the caches are cleared so onDraw
        // falls back to its hint text.
        if (tuningAnalysis == null || getWidth() == 0 || getHeight() == 0) {
            this.laneRows = empty;
            this.flagMarkers = empty;
            this.axisLabels = empty;
            invalidate();
            return;
        }
        SeriesBundle selectSeries = selectSeries(tuningAnalysis);
        this.chartWidth = getWidth();
        // Subtracts the same axis-strip height that onMeasure reserves, clamped at zero.
        this.chartHeight = getHeight() - (dpToPx(7.0f) + sp(10.0f));
        if (this.chartHeight < 0.0f) {
            this.chartHeight = 0.0f;
        }
        // Fewer than 2 samples give no usable x range; with empty rows onDraw shows the NO DATA
        // text.
        if (selectSeries.size < 2) {
            this.laneRows = empty;
            this.flagMarkers = empty;
            this.axisLabels = empty;
            invalidate();
            return;
        }
        this.rangeMin = selectSeries.minX;
        float span = selectSeries.maxX - this.rangeMin;
        Float valueOf = Float.valueOf(span);
        // A span under 0.001 is replaced by 1. Example: minX = maxX = 3000 gives span 1, so every
        // point lands at x 0 instead of dividing by a near-zero span.
        if (!(Math.abs(span) > 0.001f)) {
            valueOf = null;
        }
        this.rangeSpan = valueOf != null ? valueOf.floatValue() : 1.0f;
        TuningAnalysis compareSession = this.compareSession;
        // The compare session is reduced with the same axis mode and WOT rule, so both sessions
        // share one kind of x axis.
        SeriesBundle selectSeries2 = compareSession != null ? selectSeries(compareSession) : null;
        Float one = Float.valueOf(1.0f);
        List lanesToDraw = visibleLanes();
        List rows;
        if (lanesToDraw.isEmpty()) {
            rows = empty;
        } else {
            Iterator it = lanesToDraw.iterator();
            // Sums lane weights; each weight from laneWeight is positive, so the total is non-zero
            // for a non-empty list.
            double d = 0.0d;
            while (it.hasNext()) {
                d += laneWeight((Lane) it.next());
            }
            float totalWeight = (float) d;
            float f3 = this.chartHeight - 0.0f;
            float available = f3 < 0.0f ? 0.0f : f3;
            float gap = dpToPx(1.0f);
            ArrayList rowList = new ArrayList(lanesToDraw.size());
            float top = 0.0f;
            for (Object laneObj : lanesToDraw) {
                Lane lane = (Lane) laneObj;
                float laneWeight = laneWeight(lane);
                String id = lane.id;
                ChannelType laneType = lane.type;
                // Height after gaps is shared by weight. Example: available 400 px, 3 lanes, a 2
                // px gap leaves 396; weights 40, 62 and 78 (total 180) give 88, 136.4 and 171.6
                // px.
                float laneHeight = (available - (lanesToDraw.size() - 1) * gap) * (laneWeight / totalWeight);
                if (laneHeight < 0.0f) {
                    laneHeight = 0.0f;
                }
                float bottom = top + laneHeight;
                // The next lane starts one gap below this one's bottom.
                float nextTop = bottom + gap;
                float[] values = (float[]) selectSeries.byId.get(id);
                // Ghost data is taken only when hasGhostChannel accepts this channel and the
                // compare series exists; otherwise no ghost line is drawn for the lane.
                float[] ghostValues = MiscUtils.hasGhostChannel(id, tuningAnalysis, this.compareSession) && selectSeries2 != null
                        ? (float[]) selectSeries2.byId.get(id) : null;
                ArrayList channels = tuningAnalysis.channels;
                SegmentSummary segmentSummary = null;
                // Linear search for the first channel summary with this id, which supplies the
                // unit; a missing summary or unit gives an empty string.
                for (int k = 0; k < channels.size(); k++) {
                    SegmentSummary candidate = (SegmentSummary) channels.get(k);
                    if (Intrinsics.areEqual(candidate.channelId, id)) {
                        segmentSummary = candidate;
                        break;
                    }
                }
                String unit = segmentSummary != null ? segmentSummary.unit : null;
                if (unit == null) {
                    unit = "";
                }
                float[] targetRaw;
                float[] targetValues;
                // The boost target series is converted into the lane's unit only when convertUnit
                // accepts the unit for a probe value of 1. A sample that fails conversion becomes
                // NaN, which buildPath draws as a break.
                if (laneType == ChannelType.BOOST && CoroutineUtils.convertUnit(one, unit) != null
                        && (targetRaw = (float[]) selectSeries.byType.get(ChannelType.BOOST_TARGET)) != null) {
                    ArrayList converted = new ArrayList(targetRaw.length);
                    for (float raw : targetRaw) {
                        Float convertedValue = CoroutineUtils.convertUnit(raw, unit);
                        converted.add(Float.valueOf(convertedValue != null ? convertedValue.floatValue() : Float.NaN));
                    }
                    targetValues = ListUtils.toFloatArray(converted);
                } else {
                    targetValues = null;
                }
                // Boost reference line in the lane's unit; null for other lane types or when
                // conversion fails.
                Float boostReference = laneType == ChannelType.BOOST
                        ? CoroutineUtils.convertUnit(tuningAnalysis.boostReference, unit) : null;
                Float afrTarget = null;
                // The AFR target line needs the WOT filter and the session's target switch, plus a
                // finite positive target and a non-blank unit.
                if (laneType == ChannelType.AFR && this.wotFilter && tuningAnalysis.targetAfrEnabled) {
                    Float target = tuningAnalysis.targetAfr;
                    if (target != null && Math.abs(target.floatValue()) <= Float.MAX_VALUE && !(target <= 0.0f)
                            && !StringUtils.isBlank(unit)) {
                        Double factor = UnitParsing.factorFor(1.0d, unit);
                        if (factor != null) {
                            double factorValue = factor;
                            // The target is divided by the unit factor; for example a target of
                            // 14.7 with a factor of 2 gives 7.35.
                            afrTarget = (float) (target.floatValue() / factorValue);
                        }
                    }
                }
                // Starting at the infinities lets the first non-NaN sample set both bounds; if
                // none is found, the bounds stay infinite.
                FloatHolder minV = new FloatHolder();
                minV.value = Float.POSITIVE_INFINITY;
                FloatHolder maxV = new FloatHolder();
                maxV.value = Float.NEGATIVE_INFINITY;
                expandRange(minV, maxV, values);
                expandRange(minV, maxV, ghostValues);
                if (laneType == ChannelType.BOOST) {
                    expandRange(minV, maxV, targetValues);
                    if (boostReference != null) {
                        float reference = boostReference.floatValue();
                        if (reference > maxV.value) {
                            maxV.value = reference;
                        }
                        if (reference < minV.value) {
                            minV.value = reference;
                        }
                    }
                    // Boost lanes keep zero inside their range by lowering a positive minimum to
                    // 0.
                    if (minV.value > 0.0f) {
                        minV.value = 0.0f;
                    }
                }
                if (laneType == ChannelType.AFR && afrTarget != null) {
                    float target = afrTarget.floatValue();
                    if (target > maxV.value) {
                        maxV.value = target;
                    }
                    if (target < minV.value) {
                        minV.value = target;
                    }
                }
                // FBKC lanes span at least -0.5 to 0.5, so a flat zero trace sits mid-lane.
                if (laneType == ChannelType.FBKC) {
                    if (maxV.value < 0.5f) {
                        maxV.value = 0.5f;
                    }
                    if (minV.value > -0.5f) {
                        minV.value = -0.5f;
                    }
                }
                kotlin.Pair range;
                // Finite bounds get 6% padding, and a flat range is first widened by 1 on each
                // side. Example: 10..20 pads by 0.6 to 9.4..20.6, and 5..5 becomes 4..6 and then
                // 3.88..6.12. Non-finite bounds fall back to 0..1.
                if (Math.abs(minV.value) <= Float.MAX_VALUE && Math.abs(maxV.value) <= Float.MAX_VALUE) {
                    float fEndInclusive = maxV.value;
                    float fStart = minV.value;
                    if (fEndInclusive - fStart < 0.001f) {
                        minV.value = fStart - 1.0f;
                        maxV.value += 1.0f;
                    }
                    float pad = (maxV.value - minV.value) * 0.06f;
                    range = new kotlin.Pair(Float.valueOf(minV.value - pad), Float.valueOf(maxV.value + pad));
                } else {
                    range = new kotlin.Pair(Float.valueOf(0.0f), one);
                }
                float rangeLow = ((Number) range.getFirst()).floatValue();
                float rangeHigh = ((Number) range.getSecond()).floatValue();
                // Paths are drawn in list order: ghost, then target, then the live values on top.
                ArrayList paths = new ArrayList(3);
                if (ghostValues != null && selectSeries2 != null) {
                    // The ghost trace moves by ghostTimeOffset only on the time axis; in RPM mode
                    // it stays unshifted.
                    float ghostOffset = this.axisMode == AxisMode.TIME ? this.ghostTimeOffset : 0.0f;
                    boolean[] ghostGaps = (boolean[]) selectSeries2.gapsById.get(id);
                    Path ghostPath = buildPath(selectSeries2, ghostValues, top, bottom, rangeLow, rangeHigh, ghostOffset, ghostGaps);
                    if (ghostPath != null) {
                        MutableStateFlow state = ThemeHolder.state;
                        paths.add(new PathSpec(ghostPath, ThemeHolder.palette().textSecondary, dpToPx(1.5f), false));
                    }
                }
                if (laneType == ChannelType.BOOST && targetValues != null) {
                    Path targetPath = buildPath(selectSeries, targetValues, top, bottom, rangeLow, rangeHigh, 0.0f,
                            (boolean[]) selectSeries.gapsByType.get(ChannelType.BOOST_TARGET));
                    if (targetPath != null) {
                        MutableStateFlow state = ThemeHolder.state;
                        paths.add(new PathSpec(targetPath, ThemeHolder.palette().textSecondary, dpToPx(1.5f), true));
                    }
                }
                if (values != null) {
                    Path valuePath = buildPath(selectSeries, values, top, bottom, rangeLow, rangeHigh, 0.0f,
                            (boolean[]) selectSeries.gapsById.get(id));
                    if (valuePath != null) {
                        paths.add(new PathSpec(valuePath, lane.color, dpToPx(2.0f), false));
                    }
                }
                // Target and reference values become pixel y positions with the same mapping as
                // the paths.
                Float targetY = afrTarget != null
                        ? Float.valueOf(interpolateY(top, bottom, rangeLow, rangeHigh, afrTarget.floatValue())) : null;
                Float referenceY = boostReference != null
                        ? Float.valueOf(interpolateY(top, bottom, rangeLow, rangeHigh, boostReference.floatValue())) : null;
                // The lane's own min and max are used when both are set; if either is NaN, both
                // come from scanning the values and skipping NaN.
                float laneMin = lane.min;
                float laneMax = lane.max;
                if (Float.isNaN(laneMin) || Float.isNaN(laneMax)) {
                    laneMin = Float.POSITIVE_INFINITY;
                    laneMax = Float.NEGATIVE_INFINITY;
                    if (values != null) {
                        for (float next : values) {
                            if (!Float.isNaN(next)) {
                                if (next < laneMin) {
                                    laneMin = next;
                                }
                                if (next > laneMax) {
                                    laneMax = next;
                                }
                            }
                        }
                    }
                }
                String rangeText = null;
                // The range text needs a finite minimum; with no usable samples laneMin stays
                // infinite and no text is made.
                if (Math.abs(laneMin) <= Float.MAX_VALUE) {
                    rangeText = StringFormatter.concat("▼", formatValue(laneType, laneMin), " ▲", formatValue(laneType, laneMax));
                }
                // A lane with no finite sample at all is shown as "NOT LOGGED".
                boolean notLogged = true;
                // A lane with no series for its id also counts as not logged.
                if (values != null) {
                    for (float next : values) {
                        if (!Float.isNaN(next)) {
                            notLogged = false;
                            break;
                        }
                    }
                }
                rowList.add(new LaneRow(lane.title, top, bottom, paths, lane.id, lane.type, targetY, referenceY, notLogged, rangeText));
                // Advances past this lane and its gap.
                top = nextTop;
            }
            rows = rowList;
        }
        this.laneRows = rows;
        float innerWidth = this.chartWidth - 0.0f;
        ArrayList markers = new ArrayList();
        // Each event becomes a flag at its RPM or time position, kept when it lies within -2% to
        // 102% of the range. Example: rangeMin 2000, span 4000, an event at 6050 gives 1.0125, is
        // kept and is clamped to the right edge; one at 6100 gives 1.025 and is dropped.
        for (Object eventObj : tuningAnalysis.events) {
            ReviewEvent event = (ReviewEvent) eventObj;
            Float position;
            if (this.axisMode == AxisMode.RPM) {
                position = event.atRpm;
            } else {
                position = event.atSec;
            }
            FlagMarker marker = null;
            if (position != null) {
                float normalized = (position.floatValue() - this.rangeMin) / this.rangeSpan;
                if (!(normalized < -0.02f) && !(normalized > 1.02f)) {
                    // Flags in the danger severity are marked so they are drawn in the danger
                    // colour.
                    marker = new FlagMarker(RangesKt.coerceIn(normalized * innerWidth + 0.0f, 0.0f, this.chartWidth),
                            event.label, event.severity == Severity2.DANGER, event);
                }
            }
            if (marker != null) {
                markers.add(marker);
            }
        }
        this.flagMarkers = markers;
        boolean rpm = this.axisMode == AxisMode.RPM;
        ArrayList labels = new ArrayList(5);
        float innerWidth2 = this.chartWidth - 0.0f;
        // Five ticks at 0, 25, 50, 75 and 100% of the range. Example: rangeMin 2000 and span 4000
        // give 2,000 to 6,000 in steps of 1,000; on the time axis one decimal is shown.
        for (int i = 0; i < 5; i++) {
            float fraction = i / 4.0f;
            float value = this.rangeSpan * fraction + this.rangeMin;
            String text = rpm
                    ? String.format(Locale.US, "%,d", Integer.valueOf(MathUtil.roundToInt(value)))
                    : String.format(Locale.US, "%.1f", Float.valueOf(value));
            labels.add(new kotlin.Pair(Float.valueOf(fraction * innerWidth2 + 0.0f), text));
        }
        this.axisLabels = labels;
        // The rows were replaced, so the per-row value labels are rebuilt to match them.
        updateValueLabels();
        invalidate();
    }

    /**
     * Traces one channel against the series' x values. f and f2 are the lane top and bottom, f3
     * and f4 the value range, f5 an x shift, and zArr optional gap flags. Returns null when no
     * point is finite.
     */
    public final Path buildPath(SeriesBundle seriesBundle, float[] fArr, float f, float f2, float f3, float f4, float f5, boolean[] zArr) {
        float[] xs = seriesBundle.xValues;
        Path path = new Path();
        float innerWidth = this.chartWidth - 0.0f;
        boolean drawing = false;
        boolean any = false;
        int length = seriesBundle.size;
        for (int i = 0; i < length; i++) {
            // A gap flag starts a new sub-path.
            if (zArr != null ? Intrinsics.areEqual(ByteArrayUtils.booleanAtOrNull(zArr, i), Boolean.TRUE) : false) {
                drawing = false;
            }
            // A value array shorter than the series reads as NaN past its end, which ends the
            // current stroke.
            float v = (i >= 0 && i < fArr.length) ? fArr[i] : Float.NaN;
            // A non-finite value or x ends the current sub-path; the next finite point starts
            // again with moveTo.
            if (Math.abs(v) <= Float.MAX_VALUE && Math.abs(xs[i]) <= Float.MAX_VALUE) {
                // Same x mapping as the cursor and flags, plus the f5 shift for ghost traces.
                float tx = (xs[i] + f5 - this.rangeMin) / this.rangeSpan * innerWidth + 0.0f;
                float ty = interpolateY(f, f2, f3, f4, v);
                if (!drawing) {
                    path.moveTo(tx, ty);
                    drawing = true;
                } else {
                    path.lineTo(tx, ty);
                }
                any = true;
            } else {
                drawing = false;
            }
        }
        return any ? path : null;
    }

    /**
     * Gestures are ignored, and not consumed, unless the current series has at least 2 samples.
     * Action codes 0 to 3 are DOWN, UP, MOVE and CANCEL.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        SeriesBundle currentSeries = currentSeries();
        if (currentSeries == null || currentSeries.size < 2) {
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    // On cancel the drag ends and the parent may intercept again; the cursor stays
                    // where it was.
                    if (actionMasked == 3) {
                        this.dragging = false;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                        return true;
                    }
                    return super.onTouchEvent(motionEvent);
                }
                // A drag starts only when horizontal movement reaches the slop and exceeds
                // vertical movement. The parent is then told not to intercept, while mostly
                // vertical gestures stay with the parent.
                if (!this.dragging) {
                    float x = Math.abs(motionEvent.getX() - this.downX);
                    float y = Math.abs(motionEvent.getY() - this.downY);
                    if (x >= this.touchSlop && x > y) {
                        this.dragging = true;
                        ViewParent parent2 = getParent();
                        if (parent2 != null) {
                            parent2.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (this.dragging) {
                    moveCursorTo(motionEvent.getX(), currentSeries);
                }
                return true;
            }
            // On release, a touch that never dragged and stayed within the slop on both axes
            // counts as a tap.
            float slop = this.touchSlop;
            if (!this.dragging && Math.abs(motionEvent.getX() - this.downX) < slop && Math.abs(motionEvent.getY() - this.downY) < slop) {
                FlagMarker tapped = null;
                // Flags are tested only when the tap falls in the top 36dp.
                if (motionEvent.getY() <= dpToPx(36.0f) + 0.0f) {
                    ArrayList candidates = new ArrayList();
                    for (Object element : this.flagMarkers) {
                        FlagMarker marker = (FlagMarker) element;
                        // Untyped events' flags sit 16dp lower, as in onDraw; a flag is a
                        // candidate when its 7dp-offset centre is within 9dp of the tap
                        // vertically.
                        float flagTop = (marker.event.isUntyped() ? dpToPx(16.0f) : 0.0f) + 0.0f;
                        if (Math.abs(dpToPx(7.0f) + flagTop - motionEvent.getY()) <= dpToPx(9.0f)) {
                            candidates.add(marker);
                        }
                    }
                    // Picks the candidate nearest the tap in x; with equal distances the first in
                    // list order wins, because only a strictly smaller distance replaces it.
                    Iterator iterator2 = candidates.iterator();
                    Object nearest = null;
                    if (iterator2.hasNext()) {
                        nearest = iterator2.next();
                        if (iterator2.hasNext()) {
                            float minDistance = Math.abs(((FlagMarker) nearest).x - motionEvent.getX());
                            do {
                                Object candidate = iterator2.next();
                                float distance = Math.abs(((FlagMarker) candidate).x - motionEvent.getX());
                                if (Float.compare(minDistance, distance) > 0) {
                                    nearest = candidate;
                                    minDistance = distance;
                                }
                            } while (iterator2.hasNext());
                        }
                    }
                    FlagMarker closest = (FlagMarker) nearest;
                    // The nearest flag must also lie within 16dp horizontally, or the tap falls
                    // through to moving the cursor.
                    if (closest != null && Math.abs(closest.x - motionEvent.getX()) <= dpToPx(16.0f)) {
                        tapped = closest;
                    }
                }
                // A tapped flag moves the cursor to its event position and calls onFlagTapped; if
                // the event has no position on the current axis, nothing happens at all.
                if (tapped != null) {
                    ReviewEvent event = tapped.event;
                    Float position;
                    if (this.axisMode == AxisMode.RPM) {
                        position = event.atRpm;
                    } else {
                        position = event.atSec;
                    }
                    if (position != null) {
                        setCursorIndexInternal(currentSeries.indexAt(position));
                        Payload payload = this.onFlagTapped;
                        if (payload != null) {
                            payload.onTapped(event);
                        }
                    }
                } else {
                    moveCursorTo(motionEvent.getX(), currentSeries);
                }
            }
            // Every release frees the parent again and goes through performClick, so click
            // handling and accessibility see the tap.
            ViewParent parent3 = getParent();
            if (parent3 != null) {
                parent3.requestDisallowInterceptTouchEvent(false);
            }
            super.performClick();
            return true;
        }
        // The first touch-down hides the drag hint for good. Returning true here is what delivers
        // the later MOVE and UP events.
        if (!this.inspected) {
            this.inspected = true;
            invalidate();
        }
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        this.dragging = false;
        return true;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint pathPaint = this.pathPaint;
        canvas.getClass();
        MutableStateFlow state = ThemeHolder.state;
        EmberPalette palette = ThemeHolder.palette();
        int resolvedBackgroundColor = palette.background;
        int resolvedSurfaceColor = palette.surface;
        int resolvedTextColor = palette.textPrimary;
        int resolvedMutedColor = palette.textSecondary;
        int resolvedForegroundColor = palette.accent;
        int resolvedSecondaryTextColor = palette.textSecondary;
        int resolvedDangerColor = palette.danger;
        canvas.drawColor(resolvedBackgroundColor);
        SeriesBundle currentSeries = currentSeries();
        if (!this.laneRows.isEmpty() && currentSeries != null && currentSeries.size >= 2) {
            int count = currentSeries.size;
            this.laneTitlePaint.setTextSize(sp(11.0f));
            this.valuePaint.setTextSize(sp(14.0f));
            int i = 0;
            for (Object rowObj : this.laneRows) {
                LaneRow laneRow = (LaneRow) rowObj;
                int i2 = i + 1;
                this.bgPaint.setColor(palette.surfaceRail);
                float top = laneRow.top;
                boolean notLogged = laneRow.notLogged;
                String title = laneRow.title;
                float bottom = laneRow.bottom;
                // Each lane gets a rail background, and clipping keeps its lines and paths inside
                // its own rectangle.
                canvas.drawRect(0.0f, top, this.chartWidth, bottom, this.bgPaint);
                int save = canvas.save();
                canvas.clipRect(0.0f, top, this.chartWidth, bottom);
                try {
                    Number ghostValue = laneRow.targetY;
                    // The AFR target field fills the lane from its top down to the target y at low
                    // alpha, clamped into the lane, and then draws a dashed line at the target.
                    if (ghostValue != null) {
                        float ghostY = ghostValue.floatValue();
                        MutableStateFlow state2 = ThemeHolder.state;
                        this.rangePaint.setColor(ThemeHolder.withAlpha(resolvedDangerColor, 30));
                        float clamped = Math.min(Math.max(ghostY, top), Math.max(top, bottom));
                        canvas.drawRect(0.0f, laneRow.top, this.chartWidth, clamped, this.rangePaint);
                        this.strokePaint.setColor(ThemeHolder.withAlpha(resolvedDangerColor, 120));
                        this.strokePaint.setStrokeWidth(dpToPx(1.0f));
                        this.strokePaint.setPathEffect(this.dashEffect);
                        canvas.drawLine(0.0f, ghostY, this.chartWidth, ghostY, this.strokePaint);
                        // The dash effect is cleared because strokePaint is shared with the
                        // reference line.
                        this.strokePaint.setPathEffect(null);
                    }
                    Number refValue = laneRow.referenceY;
                    // The boost reference is drawn as a solid danger-coloured line.
                    if (refValue != null) {
                        float refY = refValue.floatValue();
                        this.strokePaint.setColor(resolvedDangerColor);
                        this.strokePaint.setStrokeWidth(dpToPx(1.5f));
                        this.strokePaint.setPathEffect(null);
                        canvas.drawLine(0.0f, refY, this.chartWidth, refY, this.strokePaint);
                    }
                    List paths = laneRow.paths;
                    int size = paths.size();
                    for (int p = 0; p < size; p++) {
                        PathSpec spec = (PathSpec) paths.get(p);
                        pathPaint.setColor(spec.color);
                        pathPaint.setStrokeWidth(spec.width);
                        // Each PathSpec carries its own colour, width and dash flag; the shared
                        // pathPaint is reset for every path.
                        pathPaint.setPathEffect(spec.dashed ? this.dashEffect : null);
                        canvas.drawPath(spec.path, pathPaint);
                    }
                    // Flag lines cross every lane at reduced alpha, and untyped flags are dashed;
                    // alpha is restored after each line.
                    for (Object flagObj : this.flagMarkers) {
                        FlagMarker flag = (FlagMarker) flagObj;
                        this.cursorPaint.setColor(flag.event.isUntyped() ? resolvedSecondaryTextColor
                                : flag.danger ? resolvedDangerColor : resolvedForegroundColor);
                        this.cursorPaint.setPathEffect(flag.event.isUntyped() ? this.dashEffect : null);
                        this.cursorPaint.setAlpha(115);
                        canvas.drawLine(flag.x, laneRow.top, flag.x, laneRow.bottom, this.cursorPaint);
                        this.cursorPaint.setAlpha(255);
                    }
                    this.cursorPaint.setPathEffect(null);
                } finally {
                    // Restoring in finally removes the lane clip even if drawing throws.
                    canvas.restoreToCount(save);
                }
                // The first lane's title is pushed below the flag row.
                float flagLineOffset;
                if (i == 0 && !this.flagMarkers.isEmpty()) {
                    boolean hasMarker = false;
                    for (Object flagObj : this.flagMarkers) {
                        if (((FlagMarker) flagObj).event.isUntyped()) {
                            hasMarker = true;
                            break;
                        }
                    }
                    // The first lane's title moves down by 31dp when any untyped flag is shown,
                    // since those flags sit a row lower; otherwise it moves 15dp.
                    flagLineOffset = dpToPx(hasMarker ? 31.0f : 15.0f);
                } else {
                    flagLineOffset = 0.0f;
                }
                this.laneTitlePaint.setColor(resolvedSecondaryTextColor);
                Paint.Align left = Paint.Align.LEFT;
                this.laneTitlePaint.setTextAlign(left);
                float titleTop = top + flagLineOffset;
                float titleY = dpToPx(3.0f) + titleTop - this.laneTitlePaint.ascent();
                canvas.drawText(title, dpToPx(6.0f) + 0.0f, titleY, this.laneTitlePaint);
                String deltaText = laneRow.rangeText;
                if (deltaText != null && !notLogged) {
                    float titleWidth = this.laneTitlePaint.measureText(title);
                    // The range text goes beside the title only if both fit within 62% of the
                    // width, leaving the right side to the value label.
                    if (this.tickPaint.measureText(deltaText) + titleWidth < (this.chartWidth - 0.0f) * 0.62f) {
                        Paint.Align saved = this.tickPaint.getTextAlign();
                        this.tickPaint.setTextAlign(left);
                        canvas.drawText(deltaText, dpToPx(10.0f) + 0.0f + titleWidth, titleY, this.tickPaint);
                        // The tick paint's alignment is put back because the axis labels use it
                        // centred.
                        this.tickPaint.setTextAlign(saved);
                    }
                }
                // Not-logged lanes show a centred message instead of a value. Otherwise the row's
                // value label is looked up by position, and elementAtOrNull copes with a shorter
                // array.
                if (notLogged) {
                    Paint.Align saved2 = this.laneTitlePaint.getTextAlign();
                    this.laneTitlePaint.setTextAlign(Paint.Align.CENTER);
                    this.laneTitlePaint.setColor(resolvedMutedColor);
                    canvas.drawText("NOT LOGGED", (0.0f + this.chartWidth) / 2.0f, dpToPx(4.0f) + (top + bottom) / 2.0f, this.laneTitlePaint);
                    this.laneTitlePaint.setTextAlign(saved2);
                } else {
                    String value = (String) ByteUtils.elementAtOrNull(i, java.util.Arrays.asList(this.valueLabels));
                    if (value != null) {
                        this.valuePaint.setColor(resolvedTextColor);
                        canvas.drawText(value, this.chartWidth - dpToPx(6.0f), dpToPx(3.0f) + titleTop - this.valuePaint.ascent(), this.valuePaint);
                    }
                }
                // Separator lines go between lanes only, not under the last one.
                if (i < this.laneRows.size() - 1) {
                    canvas.drawLine(0.0f, dpToPx(0.5f) + bottom, this.chartWidth, dpToPx(0.5f) + bottom, this.gridPaint);
                }
                i = i2;
            }
            this.labelPaint.setTextSize(sp(10.0f));
            // Flags are drawn after the lane loop, outside any clip, as 14dp squares whose centre
            // is clamped so the square stays within the width.
            for (Object flagObj : this.flagMarkers) {
                FlagMarker flag2 = (FlagMarker) flagObj;
                float flagSize = dpToPx(14.0f);
                float half = flagSize / 2.0f;
                float minCenter = 0.0f + half;
                float flagCenterX = RangesKt.coerceIn(flag2.x, minCenter, Math.max(minCenter, this.chartWidth - half));
                float flagTop = 0.0f + (flag2.event.isUntyped() ? dpToPx(16.0f) : 0.0f);
                int fillColor = flag2.event.isUntyped() ? resolvedSecondaryTextColor : flag2.danger ? resolvedDangerColor : resolvedForegroundColor;
                this.markerFillPaint.setColor(fillColor);
                canvas.drawRect(flagCenterX - half, flagTop, flagCenterX + half, flagTop + flagSize, this.markerFillPaint);
                this.labelPaint.setColor(flag2.event.isUntyped() ? resolvedSurfaceColor : palette.background);
                float ascent = this.labelPaint.ascent();
                // Baseline = centre - (ascent + descent) / 2 centres the label vertically in the
                // square.
                canvas.drawText(flag2.label, flagCenterX, flagSize / 2.0f + flagTop - (this.labelPaint.descent() + ascent) / 2.0f, this.labelPaint);
            }
            // The cursor index is clamped again because the series may have shrunk since it was
            // set.
            int cursor = RangesKt.coerceIn(this.cursorIndex, 0, count - 1);
            float[] xs = currentSeries.xValues;
            float cursorX = 0.0f + ((xs[cursor] - this.rangeMin) / this.rangeSpan * (this.chartWidth - 0.0f));
            int mark = this.markIndex;
            // A valid mark shades the band between mark and cursor, draws the mark line and writes
            // an A label 24dp down.
            if (mark >= 0 && mark < count) {
                float markX = 0.0f + ((xs[mark] - this.rangeMin) / this.rangeSpan * (this.chartWidth - 0.0f));
                MutableStateFlow state2 = ThemeHolder.state;
                this.rangePaint.setColor(ThemeHolder.withAlpha(resolvedForegroundColor, 26));
                canvas.drawRect(Math.min(markX, cursorX), 0.0f, Math.max(markX, cursorX), this.chartHeight, this.rangePaint);
                this.markerPaint.setColor(resolvedForegroundColor);
                this.markerPaint.setStrokeWidth(dpToPx(1.5f));
                canvas.drawLine(markX, 0.0f, markX, this.chartHeight, this.markerPaint);
                this.labelPaint.setTextSize(sp(10.0f));
                this.labelPaint.setColor(resolvedForegroundColor);
                canvas.drawText("A", markX, dpToPx(24.0f) + 0.0f, this.labelPaint);
            }
            this.markerPaint.setColor(resolvedTextColor);
            this.markerPaint.setStrokeWidth(dpToPx(1.0f));
            canvas.drawLine(cursorX, 0.0f, cursorX, this.chartHeight, this.markerPaint);
            // Until the first touch, a hint is drawn across the middle of the chart.
            if (!this.inspected) {
                MutableStateFlow state3 = ThemeHolder.state;
                this.hintPaint.setColor(ThemeHolder.withAlpha(resolvedSecondaryTextColor, 170));
                canvas.drawText("◂ DRAG TO INSPECT ▸", (0.0f + this.chartWidth) / 2.0f, (0.0f + this.chartHeight) / 2.0f, this.hintPaint);
            }
            this.bgPaint.setColor(resolvedSurfaceColor);
            // The axis strip starts 1dp below the chart area and runs to the view's bottom.
            canvas.drawRect(0.0f, dpToPx(1.0f) + this.chartHeight, this.chartWidth, getHeight(), this.bgPaint);
            this.tickPaint.setColor(resolvedMutedColor);
            float tickBaseline = dpToPx(2.0f) + this.chartHeight - this.tickPaint.ascent();
            for (Object labelObj : this.axisLabels) {
                kotlin.Pair label = (kotlin.Pair) labelObj;
                float x = ((Number) label.getFirst()).floatValue();
                // Tick labels are centred on their x but kept 14dp from both edges, so the end
                // labels are not cut off.
                canvas.drawText((String) label.getSecond(), RangesKt.coerceIn(x, dpToPx(14.0f) + 0.0f, this.chartWidth - dpToPx(14.0f)), tickBaseline, this.tickPaint);
            }
            return;
        }
        // With data but no visible lanes, the hint asks the user to choose channels; every other
        // empty case shows NO DATA.
        this.hintPaint.setColor(resolvedSecondaryTextColor);
        canvas.drawText(currentSeries != null && currentSeries.size >= 2 && visibleLanes().isEmpty()
                ? "TAP PARAMS TO CHOOSE CHANNELS" : "NO DATA", getWidth() / 2.0f, getHeight() / 2.0f, this.hintPaint);
    }

    /**
     * Relative lane heights, used only as ratios in rebuildLayout. A null type and any type
     * outside the listed cases get 62.
     */
    public static final float laneWeight(Lane lane) {
        ChannelType channelType = lane.type;
        switch (channelType == null ? -1 : EnumSwitchMap2.$SwitchMap$unnamed$ChannelType[channelType.ordinal()]) {
            case 1:
                return 40.0f;
            case 2:
            case 3:
                return 78.0f;
            case 4:
                return 54.0f;
            default:
                return 62.0f;
        }
    }

    /**
     * Maps a value to a y pixel, with higher values nearer the top. The fraction is clamped to
     * -0.2..1.2, so points overshoot the lane a little and are then clipped. Example: top 100,
     * bottom 200, range 0..10: v=5 gives 150, and v=20 clamps to 1.2, giving 80.
     */
    public static float interpolateY(float f, float f2, float f3, float f4, float f5) {
        return f2 - ((f2 - f) * RangesKt.coerceIn((f5 - f3) / (f4 - f3), -0.2f, 1.2f));
    }

    /**
     * Widens the shared bounds with every non-NaN sample; a null array changes nothing, and
     * infinities are not skipped.
     */
    public static final void expandRange(FloatHolder minV, FloatHolder maxV, float[] fArr) {
        if (fArr != null) {
            for (float v : fArr) {
                if (!Float.isNaN(v)) {
                    if (v < minV.value) {
                        minV.value = v;
                    }
                    if (v > maxV.value) {
                        maxV.value = v;
                    }
                }
            }
        }
    }

    /**
     * Formats a value for lane labels. A null type picks precision by magnitude: 1234.6 gives
     * 1,235, 123.4 gives 123, 56.78 gives 56.8 and 3.456 gives 3.46. Types in the switch map use
     * fixed formats.
     */
    public static String formatValue(ChannelType channelType, float value) {
        switch (channelType == null ? -1 : EnumSwitchMap2.$SwitchMap$unnamed$ChannelType[channelType.ordinal()]) {
            case -1:
                float f = Math.abs(value);
                if (f >= 1000.0f) {
                    return String.format(Locale.US, "%,d", Integer.valueOf(MathUtil.roundToInt(value)));
                } else if (f >= 100.0f) {
                    return String.format(Locale.US, "%.0f", Float.valueOf(value));
                } else if (f >= 10.0f) {
                    return String.format(Locale.US, "%.1f", Float.valueOf(value));
                } else {
                    return String.format(Locale.US, "%.2f", Float.valueOf(value));
                }
            case 1:
                return String.format(Locale.US, "%,d", Integer.valueOf(MathUtil.roundToInt(value)));
            case 2:
            case 3:
                return String.format(Locale.US, "%.1f", Float.valueOf(value));
            case 4:
                // The ASCII hyphen is replaced with the Unicode minus sign for this type's
                // negative values.
                return StringUtils2.replace(String.format(Locale.US, "%.2f", Float.valueOf(value)), "-", "−");
            case 5:
                return String.format(Locale.US, "%.1f", Float.valueOf(value));
            case 6:
                return String.format(Locale.US, "%.0f", Float.valueOf(value));
            default:
                Diagnostics.unreachable();
                return null;
        }
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        keyEvent.getClass();
        SeriesBundle currentSeries = currentSeries();
        if (currentSeries == null || currentSeries.size == 0) {
            return super.onKeyDown(i, keyEvent);
        }
        int target;
        switch (i) {
            case 21:
                target = this.cursorIndex - 1;
                break;
            case 22:
                target = this.cursorIndex + 1;
                break;
            case 122:
                target = 0;
                break;
            case 123:
                target = currentSeries.size - 1;
                break;
            default:
                return super.onKeyDown(i, keyEvent);
        }
        setCursorIndexInternal(target);
        // Event type 4 is TYPE_VIEW_SELECTED, which lets accessibility services announce the new
        // position.
        sendAccessibilityEvent(4);
        return true;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        accessibilityNodeInfo.getClass();
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        SeriesBundle currentSeries = currentSeries();
        accessibilityNodeInfo.setClassName("android.widget.SeekBar");
        int size = currentSeries != null ? currentSeries.size : 0;
        accessibilityNodeInfo.setScrollable(size > 1);
        String description;
        if (currentSeries != null && size != 0) {
            int cursorIndex = RangesKt.coerceIn(this.cursorIndex, 0, size - 1);
            TuningAnalysis session = this.session;
            Map unitsById = null;
            if (session != null) {
                ArrayList channels = session.channels;
                // Map capacity follows the channel count, with a floor of 16; if a channel id
                // repeats, the later unit overwrites the earlier one.
                int capacity = CollectionUtils.mapCapacity(CollectionUtils.sizeOrDefault(channels, 10));
                Map destination = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                int count = channels.size();
                for (int k = 0; k < count; k++) {
                    SegmentSummary summary = (SegmentSummary) channels.get(k);
                    destination.put(summary.channelId, summary.unit);
                }
                unitsById = destination;
            }
            Map units = unitsById == null ? EmptyMaps.INSTANCE : unitsById;
            Object[] args = new Object[2];
            // This uses the unfiltered lanes list, so in RPM mode an RPM lane can be described
            // even though it is not drawn.
            String laneValues = ListUtils.joinToString(ListUtils.take(this.lanes, 6), "; ", null, null,
                    new ReviewValueFormatter(currentSeries, cursorIndex, units, this), 30);
            Context context = getContext();
            args[0] = currentSeries.times[cursorIndex];
            args[1] = laneValues;
            description = context.getString(R.string.review_cursor_description, args);
        } else {
            description = getContext().getString(R.string.review_no_samples);
        }
        accessibilityNodeInfo.setContentDescription(description);
        if (size > 0) {
            int cursorIndex2 = this.cursorIndex;
            // From API 30 a helper builds the range info; older releases use obtain with type 0,
            // RANGE_TYPE_INT, over 0..size-1.
            accessibilityNodeInfo.setRangeInfo(Build.VERSION.SDK_INT >= 30 ? RangeInfoHelper.create(size - 1, cursorIndex2)
                    : AccessibilityNodeInfo.RangeInfo.obtain(0, 0.0f, size - 1, cursorIndex2));
            accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS);
            // Scroll actions are offered only when the cursor can move that way.
            if (this.cursorIndex < size - 1) {
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
            }
            if (this.cursorIndex > 0) {
                accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
            }
            // The custom action's label switches between setting and clearing, depending on
            // whether a mark exists.
            String strString = getContext().getString(this.markIndex < 0 ? R.string.pull_review_set_mark : R.string.pull_review_clear_mark);
            accessibilityNodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(R.id.review_reference_action, strString));
        }
    }

    @Override
    public final boolean performAccessibilityAction(int i, Bundle bundle) {
        SeriesBundle currentSeries = currentSeries();
        if (currentSeries != null) {
            int i2 = currentSeries.size;
            if (i2 != 0) {
                Integer num = null;
                if (i == 4096) {
                    int i3 = this.cursorIndex + 1;
                    if (i3 < i2) {
                        num = Integer.valueOf(i3);
                    }
                } else if (i != 8192) {
                    if (i != android.R.id.accessibilityActionSetProgress) {
                        if (i == R.id.review_reference_action) {
                            // Toggles the mark: it is set at the cursor when absent and cleared
                            // otherwise. The listener is then notified even though the cursor did
                            // not move.
                            setMarkIndex(this.markIndex < 0 ? this.cursorIndex : -1);
                            notifyCursorChanged();
                            sendAccessibilityEvent(4);
                            return true;
                        }
                        return super.performAccessibilityAction(i, bundle);
                    }
                    if (bundle != null && bundle.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE")) {
                        Float valueOf = Float.valueOf(bundle.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE"));
                        if (!(Math.abs(valueOf.floatValue()) <= Float.MAX_VALUE)) {
                            valueOf = null;
                        }
                        if (valueOf != null) {
                            num = Integer.valueOf(MathUtil.roundToInt(RangesKt.coerceIn(valueOf, 0.0f, i2 - 1)));
                        }
                    }
                } else {
                    int i6 = this.cursorIndex - 1;
                    if (i6 >= 0) {
                        num = Integer.valueOf(i6);
                    }
                }
                if (num == null) {
                    return false;
                }
                setCursorIndexInternal(num);
                sendAccessibilityEvent(4);
                return true;
            }
        }
        return super.performAccessibilityAction(i, bundle);
    }

    /**
     * Switching axes resets the cursor and mark, because their indices refer to a different
     * series. requestLayout is needed because the RPM lane filter changes the lane count and so
     * the measured height.
     */
    public final void setAxisMode(AxisMode axisMode) {
        axisMode.getClass();
        if (axisMode == this.axisMode) {
            return;
        }
        this.axisMode = axisMode;
        this.cursorIndex = 0;
        this.markIndex = -1;
        requestLayout();
        rebuildLayout();
        notifyCursorChanged();
    }

    /**
     * Cursor and mark are reset as with the axis mode; the visible lanes do not change, so the
     * measured height stays and no new measure is requested.
     */
    public final void setWotFilter(boolean z) {
        if (z == this.wotFilter) {
            return;
        }
        this.wotFilter = z;
        this.cursorIndex = 0;
        this.markIndex = -1;
        rebuildLayout();
        notifyCursorChanged();
    }

    /**
     * Maps a 0..1 fraction to an index by rounding; for example size 101 and 0.5 give index 50.
     * The listener is notified through setCursorIndexInternal.
     */
    public final void setCursorFraction(float f) {
        SeriesBundle currentSeries = currentSeries();
        if (currentSeries == null) {
            return;
        }
        float fCoerceInFloat = RangesKt.coerceIn(f, 0.0f, 1.0f);
        int last = currentSeries.size - 1;
        setCursorIndexInternal(MathUtil.roundToInt(fCoerceInFloat * (last < 0 ? 0 : last)));
    }

    /**
     * Moves the cursor without calling onCursorChanged, and redraws only on a real change; value
     * labels are refreshed first.
     */
    public final void setCursorIndex(int i) {
        SeriesBundle currentSeries = currentSeries();
        if (currentSeries == null) {
            return;
        }
        int last = currentSeries.size - 1;
        int coerceInInt = RangesKt.coerceIn(i, 0, last < 0 ? 0 : last);
        if (coerceInInt != this.cursorIndex) {
            this.cursorIndex = coerceInInt;
            updateValueLabels();
            invalidate();
        }
    }

    /**
     * A negative index, a missing series or an empty series clears the mark to -1; otherwise the
     * index is clamped into range. No listener is notified.
     */
    public final void setMarkIndex(int i) {
        SeriesBundle currentSeries = currentSeries();
        int mark;
        if (i >= 0 && currentSeries != null && currentSeries.size != 0) {
            mark = RangesKt.coerceIn(i, 0, currentSeries.size - 1);
        } else {
            mark = -1;
        }
        this.markIndex = mark;
        invalidate();
    }

    /**
     * Exact float equality skips no-op updates; any other value rebuilds the shifted ghost paths.
     */
    public final void setGhostTimeOffset(float f) {
        if (f == this.ghostTimeOffset) {
            return;
        }
        this.ghostTimeOffset = f;
        rebuildLayout();
    }

    /**
     * Skips the update when the new list equals the current one. requestLayout is needed because
     * the height depends on the lane count; cursorIndex is kept as it was.
     */
    public final void setLanes(List<Lane> lanes) {
        lanes.getClass();
        if (lanes.equals(this.lanes)) {
            return;
        }
        this.lanes = lanes;
        requestLayout();
        rebuildLayout();
        notifyCursorChanged();
    }

    public final FrameTransport getOnCursorChanged() {
        return this.onCursorChanged;
    }

    /**
     * The listener receives the clamped index, its x value and its time from notifyCursorChanged.
     */
    public final void setOnCursorChanged(FrameTransport frameTransport) {
        this.onCursorChanged = frameTransport;
    }

    public final Payload getOnFlagTapped() {
        return this.onFlagTapped;
    }

    /**
     * Called with the tapped event after the cursor has moved to that event.
     */
    public final void setOnFlagTapped(Payload callback) {
        this.onFlagTapped = callback;
    }
}
