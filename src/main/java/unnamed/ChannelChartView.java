/*
 * Draws several channels as lines in one plot area, with a vertical cursor the user drags. setData
 * stores the series and derives the x domain, onSizeChanged sets the plot rectangle, and both then
 * call rebuildPaths, which turns every series into a screen-space Path cached by channel id.
 * onDraw draws cached paths only for channels in visibleChannelIds; that set is read at each draw,
 * while changed x overrides reach the paths only at the next rebuildPaths. Touch sets
 * cursorFraction and reports it with its data x to onCursorChanged, and valueAtCursor reads a
 * channel's y there.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ChannelChartView extends ThemedView {

    /**
     * Each series' xValues must be ascending: setData takes the first and last x as its extent and
     * valueAtCursor binary-searches them.
     */
    public List series = EmptyLists.INSTANCE;
    /**
     * Called with a channel id; the result is read as a Number and used as that channel's line
     * colour int.
     */
    public ItemSelectionListener colorMapper;
    /**
     * Filters drawing only; paths are built for every series whether visible or not.
     */
    public Set visibleChannelIds;

    // data-space x domain. dataMinX/dataMaxX come from the first and last x of every channel;
    // minXOverride/maxXOverride replace them when set. the cursor is kept as a fraction of the
    // domain so it survives a new extent.
    public float dataMinX;
    public float dataMaxX;
    public Float minXOverride;
    public Float maxXOverride;

    /**
     * Cursor position as a fraction of plot width, held in 0..1; starting at 1 puts it on the
     * right edge.
     */
    public float cursorFraction = 1f;

    /**
     * Receives the cursor fraction and the data-space x it maps to, both boxed as Float.
     */
    public kotlin.jvm.functions.Function2 onCursorChanged;

    // reusable paints
    public final Paint linePaint;
    public final Paint gridPaint;
    public final Paint cursorPaint;
    public final Paint textPaint;
    // cached plotting region + per-channel paths in screen space
    public float plotLeft;
    public float plotTop;
    public float plotRight;
    public float plotBottom;
    /**
     * Maps channel id to that channel's Path; emptied at the start of every rebuild.
     */
    public final HashMap pathCache;

    // x domain currently shown — override if set, else the full data extent
    private final float getXMin() {
        Float f = this.minXOverride;
        return f != null ? f.floatValue() : this.dataMinX;
    }

    /**
     * A bound not above xMin is replaced by xMin + 1, so overrides of min 5 and max 5 give a
     * domain of 5 to 6 rather than the zero width that the divisions by xMax - xMin would hit.
     */
    private final float getXMax() {
        float value;
        Float f = this.maxXOverride;
        if (f != null) {
            value = f.floatValue();
        } else {
            value = this.dataMaxX;
        }
        if (value <= this.getXMin()) {
            return ((float) 1) + this.getXMin();
        }
        return value;
    }

    // recompute each series' normalised screen path (x by x-domain, y min/max scaled independently)
    public final void rebuildPaths() {
        // The cache is emptied first, so when the plot has no area onDraw finds no paths and draws
        // no lines.
        HashMap pathCache = this.pathCache;
        pathCache.clear();
        float width = this.plotRight - this.plotLeft;
        float height = this.plotBottom - this.plotTop;
        // Width or height is zero or less before the first size change, or when the view is
        // smaller than the 16dp of total inset.
        if (width <= ((float) 0) || height <= ((float) 0)) {
            return;
        }
        float xMin = this.getXMin();
        float xMax = this.getXMax();
        for (SegmentSummary channel : (List<SegmentSummary>) this.series) {
            int count = channel.count;
            float[] yValues = channel.yValues;
            float[] xValues = channel.xValues;
            // The y range comes only from non-NaN points inside the current x domain, so each
            // channel is stretched to fill the full height for the visible window.
            float yMin = Float.POSITIVE_INFINITY;
            float yMax = Float.NEGATIVE_INFINITY;
            for (int j = 0; j < count; j++) {
                float xValue = xValues[j];
                if (!(xValue < xMin) && !(xValue > xMax)) {
                    float value = yValues[j];
                    if (!Float.isNaN(value)) {
                        if (value < yMin) {
                            yMin = value;
                        }
                        if (value > yMax) {
                            yMax = value;
                        }
                    }
                }
            }
            // no visible point: fall back to the channel's own range
            if (!(Math.abs(yMin) <= Float.MAX_VALUE)) {
                // The abs test fails for an infinite yMin, which is what remains when the loop
                // above found no point.
                yMin = channel.minY;
                yMax = channel.maxY;
            }
            float span = yMax - yMin;
            // A flat or single-point window gives span 0, so range 1 is used; with every value 3,
            // each point maps to (3 - 3) / 1 = 0 and sits on the bottom edge.
            float yRange = span > 1e-06F ? span : 1.0F;
            Path path = new Path();
            int pointCount = channel.count;
            boolean open = false;
            for (int jIndex = 0; jIndex < pointCount; jIndex++) {
                boolean[] breaks = channel.segmentBreaks;
                // A break flag starts a new stroke at this point; the bounds check lets
                // segmentBreaks be shorter than the point count.
                if (jIndex >= 0 && jIndex < breaks.length && breaks[jIndex]) {
                    open = false;
                }
                float pointX = xValues[jIndex];
                if (!(pointX < xMin) && !(pointX > xMax)) {
                    float value2 = yValues[jIndex];
                    if (!Float.isNaN(value2)) {
                        // With a domain of 0 to 10, x = 2.5 maps to 0.25 of the width from
                        // plotLeft; y is flipped because screen y grows downward, so the top of
                        // the y range lands on plotTop.
                        float screenX = MathUtils.coerceInFloat((pointX - xMin) / (xMax - xMin), 0f, 1f);
                        float screenY = MathUtils.coerceInFloat((value2 - yMin) / yRange, 0f, 1f);
                        float childX = screenX * width + this.plotLeft;
                        float childY = this.plotBottom - screenY * height;
                        if (!open) {
                            path.moveTo(childX, childY);
                            open = true;
                            continue;
                        }
                        path.lineTo(childX, childY);
                        continue;
                    }
                }
                // A point outside the domain or with a NaN y ends the current stroke, so the line
                // does not bridge the gap.
                open = false;
            }
            // A channel with no drawable point still gets an empty Path.
            pathCache.put(channel.id, path);
        }
    }

    /**
     * Returns the channel's y at the sample nearest the cursor's data x, or NaN when no series has
     * this id or it has no y values. A lower-bound search finds the first x not below the target,
     * and the earlier sample wins only if strictly closer: for xs 0, 10, 20 and target 12 the
     * search stops at 20, then 12 - 10 = 2 beats 20 - 12 = 8, so index 1 is used. A target past
     * the last x lands on the last index.
     */
    public final float valueAtCursor(int channelId) {
        SegmentSummary selfSeries = null;
        for (SegmentSummary c : (List<SegmentSummary>) this.series) {
            if (c.id == channelId) {
                selfSeries = c;
                break;
            }
        }
        SegmentSummary ch = selfSeries;
        if (ch == null) {
            return Float.NaN;
        }
        float targetX = this.getXMin() + (this.cursorFraction * (this.getXMax() - this.getXMin()));
        float[] xValues = ch.xValues;
        int n = ch.count;
        int lo = 0;
        if (n > 1) {
            int hi = n - 1;
            while (lo < hi) {
                int mid = (lo + hi) >>> 1;
                if (xValues[mid] < targetX) {
                    lo = mid + 1;
                } else {
                    hi = mid;
                }
            }
            // snap to the nearer neighbour
            if (lo > 0 && targetX - xValues[lo - 1] < xValues[lo] - targetX) {
                lo = lo - 1;
            }
        }
        float[] yValues = ch.yValues;
        return (lo >= 0 && lo < yValues.length) ? yValues[lo] : Float.NaN;
    }

    public final float getCursorFraction() { return this.cursorFraction; }
    public final kotlin.jvm.functions.Function2 getOnCursorChanged() { return this.onCursorChanged; }

    @Override
    public final void onDraw(Canvas canvas) {
        // getClass dereferences canvas so a null argument fails at once.
        canvas.getClass();
        // The palette is read on each draw, so a theme change shows at the next redraw.
        EmberPalette palette = ThemeHolder.currentPalette();
        this.gridPaint.setColor(palette.hairline);
        // A baseline along the plot bottom and a midline halfway up are drawn before any series.
        canvas.drawLine(this.plotLeft, this.plotBottom, this.plotRight, this.plotBottom, this.gridPaint);
        canvas.drawLine(this.plotLeft, (this.plotTop + this.plotBottom) / 2.0f, this.plotRight, (this.plotTop + this.plotBottom) / 2.0f, this.gridPaint);
        List visible = new ArrayList();
        for (Object item : this.series) {
            SegmentSummary channel = (SegmentSummary) item;
            if (this.visibleChannelIds.contains(channel.id)) {
                visible.add(item);
            }
        }
        // With no visible channel a centred hint replaces both the lines and the cursor.
        if (visible.isEmpty()) {
            this.textPaint.setColor(palette.textSecondary);
            this.textPaint.setTextSize(this.dpToPx(13.0f));
            canvas.drawText("Tap PARAMS to choose channels", (this.plotLeft + this.plotRight) / 2.0f, (this.plotTop + this.plotBottom) / 2.0f, this.textPaint);
            return;
        }
        for (Object item : visible) {
            SegmentSummary channel = (SegmentSummary) item;
            Path path = (Path) this.pathCache.get(channel.id);
            // A visible channel lacks a path when the plot had no area at the last rebuild or the
            // series joined the list after it.
            if (path == null) {
                continue;
            }
            int color = ((Number) this.colorMapper.invoke(channel.id)).intValue();
            this.linePaint.setColor(color);
            canvas.drawPath(path, this.linePaint);
        }
        this.cursorPaint.setColor(palette.textPrimary);
        // The cursor is placed from its fraction of plot width, independent of the data domain.
        float cursorX = this.plotLeft + (this.cursorFraction * (this.plotRight - this.plotLeft));
        canvas.drawLine(cursorX, this.plotTop, cursorX, this.plotBottom, this.cursorPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Paths are in screen coordinates, so the 8dp inset on each side must be stored before
        // they are rebuilt.
        float left = this.dpToPx(8.0f);
        float top = this.dpToPx(8.0f);
        float right = ((float) w) - this.dpToPx(8.0f);
        float bottom = ((float) h) - this.dpToPx(8.0f);
        this.plotLeft = left;
        this.plotTop = top;
        this.plotRight = right;
        this.plotBottom = bottom;
        this.rebuildPaths();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        // Actions 0 and 2 are down and move, 1 and 3 are up and cancel, per MotionEvent's
        // constants.
        switch (motionEvent.getAction()) {
            case 0:
            case 2: {
                ViewParent parent = this.getParent();
                if (parent != null) {
                    // Stops an enclosing scroller from taking over the drag; released again on up
                    // or cancel.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                float f = this.plotRight - this.plotLeft;
                Float width = f > ((float) 0) ? Float.valueOf(f) : null;
                // With no plot width the event is still consumed but the cursor stays put.
                if (width == null) {
                    return true;
                }
                // A touch three quarters of the way across gives 0.75; touches beyond either edge
                // clamp to 0 or 1.
                this.cursorFraction = MathUtils.coerceInFloat((motionEvent.getX() - this.plotLeft) / width.floatValue(), 0.0f, 1.0f);
                this.invalidate();
                kotlin.jvm.functions.Function2 callback = this.onCursorChanged;
                if (callback == null) {
                    return true;
                }
                callback.invoke(Float.valueOf(this.cursorFraction), Float.valueOf(this.getXMin() + (this.cursorFraction * (this.getXMax() - this.getXMin()))));
                return true;
            }
            case 3:
            case 1: {
                ViewParent parent = this.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return super.onTouchEvent(motionEvent);
            }
            default: {
                return super.onTouchEvent(motionEvent);
            }
        }
    }

    /**
     * Clamps to 0..1 and redraws; unlike a drag it does not call onCursorChanged.
     */
    public final void setCursorFraction(float f) {
        this.cursorFraction = MathUtils.coerceInFloat(f, 0f, 1f);
        this.invalidate();
    }

    /**
     * The domain runs from the smallest first x to the largest last x over series that have
     * points; with none it is 0 to 1, and a collapsed domain becomes min to min + 1. Series
     * spanning 2 to 8 and 5 to 12 give 2 to 12.
     */
    public final void setData(List<SegmentSummary> chartData) {
        chartData.getClass();
        this.series = chartData;
        ArrayList minValues = new ArrayList();
        Iterator<SegmentSummary> iterator = chartData.iterator();
        while (iterator.hasNext()) {
            float[] xValues = iterator.next().xValues;
            Float firstValue = xValues.length == 0 ? null : Float.valueOf(xValues[0]);
            if (firstValue != null) {
                minValues.add(firstValue);
            }
        }
        Float minFirst = CollectionUtils2.minOrNull(minValues);
        this.dataMinX = minFirst != null ? minFirst.floatValue() : 0f;
        ArrayList maxValues = new ArrayList();
        Iterator<SegmentSummary> iterator2 = chartData.iterator();
        while (iterator2.hasNext()) {
            float[] xValues2 = iterator2.next().xValues;
            Float lastValue = xValues2.length == 0 ? null : Float.valueOf(xValues2[xValues2.length - 1]);
            if (lastValue != null) {
                maxValues.add(lastValue);
            }
        }
        Float maxLast = CollectionUtils2.maxOrNull(maxValues);
        float maxX = maxLast != null ? maxLast.floatValue() : ((float) 1);
        this.dataMaxX = maxX;
        if (maxX <= this.dataMinX) {
            this.dataMaxX = this.dataMinX + ((float) 1);
        }
        this.rebuildPaths();
        this.invalidate();
    }

    public final void setOnCursorChanged(kotlin.jvm.functions.Function2 callback) {
        this.onCursorChanged = callback;
    }

    /**
     * Paint flag 1 is anti-aliasing; stroke widths are in dp, and dataMaxX starts at 1 so the
     * domain is 0 to 1 before any data.
     */
    public ChannelChartView(Context context) {
        super(context, null, 0);
        this.series = EmptyLists.INSTANCE;
        this.visibleChannelIds = EmptySet.EMPTY;
        this.colorMapper = new ValueDecoder(1);
        this.dataMaxX = ((float) 1);
        this.cursorFraction = ((float) 1);
        Paint line = new Paint(1);
        Paint.Style style = Paint.Style.STROKE;
        line.setStyle(style);
        line.setStrokeWidth(this.dpToPx(1.5f));
        line.setStrokeJoin(Paint.Join.ROUND);
        this.linePaint = line;
        Paint grid = PaintFactory.createPaint(1, style);
        grid.setStrokeWidth(this.dpToPx(0.75f));
        this.gridPaint = grid;
        Paint cursor = PaintFactory.createPaint(1, style);
        cursor.setStrokeWidth(this.dpToPx(1.0f));
        this.cursorPaint = cursor;
        Paint text = new Paint(1);
        text.setTextAlign(Paint.Align.CENTER);
        this.textPaint = text;
        this.pathCache = new HashMap();
    }
}
