/*
 * Draws a small line chart of the last 90 values, with an optional shaded band and a dashed
 * threshold line. Values go into a ring buffer through addValue or setSeries. The line path is
 * rebuilt in onDraw only when pathStale is set, which happens after data, scale overrides or size
 * change. Each rebuild also sets yMin and yMax, which valueToY uses for the band and threshold.
 * Colours come from the theme accent unless colorOverride is set, and they are reapplied when the
 * theme changes.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.Arrays;

public final class SeriesChartView extends ThemedView {
    public final Paint linePaint;
    public final Paint fillPaint;
    public final Paint thresholdPaint;
    public final Path path = new Path();
    public boolean pathStale = true;
    public final float strokeWidth = dp(1.5f);

    // Ring buffer of the last 90 values; NaN marks a gap in the line
    public final float[] series = new float[90];
    /**
     * seriesStart is the buffer index of the oldest value and seriesCount is how many slots hold
     * data, from 0 to 90.
     */
    public int seriesCount;
    public int seriesStart;

    /**
     * The band and threshold only change what is drawn over the line, so their setters do not mark
     * the path stale.
     */
    public boolean hasBand;
    public float bandStart;
    public float bandEnd;
    public boolean hasThreshold;
    public float threshold;
    public boolean hasMinOverride;
    public float minOverride;
    public boolean hasMaxOverride;
    public float maxOverride;

    /**
     * The plot fields and yMin/yMax are set during a path rebuild and reused by later draws until
     * the next rebuild.
     */
    public float plotLeft;
    public float plotTop;
    public float plotWidth;
    public float plotHeight = 1f;
    public float yMin;
    public float yMax = 1f;
    public boolean hasPath;
    /**
     * When null, the theme accent colour is used.
     */
    public Integer colorOverride;

    public SeriesChartView(Context context) {
        super(context, null, 0);
        Arrays.fill(series, Float.NaN);

        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(strokeWidth);
        line.setStrokeCap(Paint.Cap.BUTT);
        line.setStrokeJoin(Paint.Join.MITER);
        this.linePaint = line;

        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        this.fillPaint = fill;

        // The threshold is drawn as a dashed 1dp line in the theme hairline colour.
        Paint threshold = PaintFactory.newPaint(Paint.ANTI_ALIAS_FLAG, Paint.Style.STROKE);
        threshold.setStrokeWidth(dp(1f));
        threshold.setStrokeCap(Paint.Cap.BUTT);
        threshold.setPathEffect(new DashPathEffect(new float[]{dp(3f), dp(3f)}, 0f));
        this.thresholdPaint = threshold;

        applyColors();
    }

    @Override
    public final void onThemeChanged() {
        applyColors();
    }

    public final void applyColors() {
        int color = colorOverride != null ? colorOverride : ThemeHolder.accentColor();
        linePaint.setColor(color);
        // The band fill is a translucent form of the line colour.
        fillPaint.setColor(ThemeHolder.withAlpha(color, 38));
        thresholdPaint.setColor(ThemeHolder.palette().hairline);
    }

    public final Integer getColorOverride() {
        return colorOverride;
    }

    public final void setColorOverride(Integer colorInt) {
        // Skipping equal values avoids recolouring and redrawing, and setting null returns to the
        // theme accent.
        if (Intrinsics.areEqual(colorOverride, colorInt)) {
            return;
        }
        colorOverride = colorInt;
        applyColors();
        invalidate();
    }

    public final void addValue(float value) {
        if (seriesCount < 90) {
            // While the buffer is filling, values go after the last one. With start 0 and count 5,
            // the new value lands at index 5.
            int index = (seriesStart + seriesCount) % 90;
            series[index] = value;
            seriesCount++;
        } else {
            // Once full, the oldest slot is overwritten and the start moves on. With start 3,
            // index 3 is replaced and the start becomes 4.
            series[seriesStart] = value;
            seriesStart = (seriesStart + 1) % 90;
        }

        pathStale = true;
        invalidate();
    }

    public final void setSeries(float[] values) {
        // Only the newest 90 values are kept: from an array of 100, values[10] to values[99] are
        // copied into slots 0 to 89.
        int copyCount = Math.min(values.length, 90);
        int sourceStart = values.length - copyCount;
        for (int i = 0; i < copyCount; i++) {
            series[i] = values[sourceStart + i];
        }
        for (int i = copyCount; i < 90; i++) {
            series[i] = Float.NaN;
        }

        seriesStart = 0;
        seriesCount = copyCount;
        pathStale = true;
        invalidate();
    }

    public final void setBand(Float min, Float max) {
        // The band is shown only when both bounds are given; a single null hides it.
        hasBand = min != null && max != null;
        bandStart = min != null ? min : 0f;
        bandEnd = max != null ? max : 0f;
        invalidate();
    }

    public final void setThresholdLine(Float value) {
        hasThreshold = value != null;
        threshold = value != null ? value : 0f;
        invalidate();
    }

    public final void setMinMaxOverride(Float min, Float max) {
        hasMinOverride = min != null;
        minOverride = min != null ? min : 0f;
        hasMaxOverride = max != null;
        maxOverride = max != null ? max : 0f;
        // Overrides change the y scale, so the path must be rebuilt.
        pathStale = true;
        invalidate();
    }

    public final float valueToY(float value) {
        // The value is clamped to the plot, so out-of-range values sit on an edge. With yMin 0 and
        // yMax 10, the value 5 maps to plotTop + plotHeight / 2.
        float normalized = MathUtils.coerceInFloat((value - yMin) / (yMax - yMin), 0f, 1f);
        return plotTop + plotHeight - normalized * plotHeight;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The plot geometry depends on the view size, so a resize forces a rebuild.
        pathStale = true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 90 by 24 dp, used unless the parent's measure spec says otherwise.
        int measuredWidth = View.resolveSize((int) dp(90f), widthMeasureSpec);
        int measuredHeight = View.resolveSize((int) dp(24f), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // No path is built or drawn until the view has a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        if (pathStale) {
            path.reset();
            hasPath = false;
            plotLeft = getPaddingLeft();
            // Despite the name, this is the plot width: the view width minus both horizontal
            // paddings.
            float right = getWidth() - getPaddingLeft() - getPaddingRight();
            float bottom = getHeight() - getPaddingTop() - getPaddingBottom();
            plotWidth = right;
            // With no room left after padding, hasPath stays false and nothing is drawn until the
            // next change marks the path stale.
            if (right <= 0f || bottom <= 0f) {
                pathStale = false;
            } else {
                // The top is inset by half the stroke and the height reduced by a full stroke, so
                // the line is not clipped at either edge. A minimum height of 1 keeps the scaling
                // finite.
                plotTop = getPaddingTop() + strokeWidth * 0.5f;
                plotHeight = Math.max(1f, bottom - strokeWidth);

                float min = Float.MAX_VALUE;
                float max = -Float.MAX_VALUE;
                boolean hasValue = false;
                for (int i = 0; i < seriesCount; i++) {
                    float value = series[(seriesStart + i) % 90];
                    if (Float.isNaN(value)) {
                        continue;
                    }
                    hasValue = true;
                    if (value < min) {
                        min = value;
                    }
                    if (value > max) {
                        max = value;
                    }
                }

                // An all-gap series draws nothing, not even the band or threshold.
                if (!hasValue) {
                    pathStale = false;
                } else {
                    float range = max - min;
                    // The scale gets 10% headroom: values from 10 to 20 give the range 9 to 21. A
                    // flat series of 5 has no range, so the padding is max(0.5, 1) = 1, giving 4
                    // to 6.
                    float padding = range > 1e-6f
                            ? range * 0.1f
                            : Math.max(Math.abs(max) * 0.1f, 1f);
                    float minY = hasMinOverride ? minOverride : min - padding;
                    float maxY = hasMaxOverride ? maxOverride : max + padding;
                    // If equal overrides collapse the range, a one-unit window is centred on them:
                    // min and max of 10 become 9.5 to 10.5.
                    if (maxY - minY < 1e-6f) {
                        float mid = (maxY + minY) * 0.5f;
                        minY = mid - 0.5f;
                        maxY = mid + 0.5f;
                    }
                    yMin = minY;
                    yMax = maxY;

                    // The 90 slots are spaced over 89 steps, so slot 0 sits at the left edge and
                    // slot 89 at the right. A partly filled buffer covers only the left part.
                    float stepX = 89f;
                    boolean pathStarted = false;
                    for (int i = 0; i < seriesCount; i++) {
                        float value = series[(seriesStart + i) % 90];
                        // A NaN ends the current segment, and the next valid value starts a new
                        // one with moveTo.
                        if (Float.isNaN(value)) {
                            pathStarted = false;
                            continue;
                        }
                        float x = plotLeft + (i / stepX) * plotWidth;
                        float y = valueToY(value);
                        if (pathStarted) {
                            path.lineTo(x, y);
                        } else {
                            path.moveTo(x, y);
                            pathStarted = true;
                        }
                    }

                    hasPath = true;
                    pathStale = false;
                }
            }
        }

        if (!hasPath) {
            return;
        }

        // The band is drawn first so the threshold and line appear on top of it. valueToY clamps
        // bounds outside the scale to the plot edges.
        if (hasBand) {
            float bandTop = valueToY(bandEnd);
            float bandBottom = valueToY(bandStart);
            canvas.drawRect(
                    plotLeft,
                    Math.min(bandTop, bandBottom),
                    plotLeft + plotWidth,
                    Math.max(bandTop, bandBottom),
                    fillPaint);
        }

        // The threshold is skipped when it lies outside the current scale, rather than being
        // pinned to an edge.
        if (hasThreshold && threshold >= yMin && threshold <= yMax) {
            float y = valueToY(threshold);
            canvas.drawLine(plotLeft, y, plotLeft + plotWidth, y, thresholdPaint);
        }

        canvas.drawPath(path, linePaint);
    }
}
