/*
 * Stand-in for the chart library's x/y chart base (the library is not served by the registry):
 * maps the data's bounds onto the view and draws the axes, their labels, grid and limit lines.
 * Subclasses draw their data sets through toPixelX/toPixelY.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public abstract class BarLineChartBase extends Chart {
    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground = true;
    private boolean pinchZoom;
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private RectF content = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /**
     * Only stored and reported back. This stub has no touch handling, so it never zooms, unlike
     * the chart library, where pinch zoom lets a two-finger gesture scale both axes together.
     */
    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    protected float toPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float toPixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void drawContent(Canvas canvas, RectF rect) {
        content = rect;
        xMin = data.getXMin();
        xMax = data.getXMax();
        yMin = data.getYMin();
        yMax = data.getYMax();
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (!axis.isEnabled()) continue;
            if (axis.getAxisMinimum() != null) yMin = axis.getAxisMinimum();
            for (LimitLine l : axis.getLimitLines()) {
                yMin = Math.min(yMin, l.getLimit());
                yMax = Math.max(yMax, l.getLimit());
            }
        }
        if (!(xMax > xMin)) { xMin -= 1f; xMax += 1f; }
        if (!(yMax > yMin)) { yMin -= 1f; yMax += 1f; }
        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, linePaint);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(null);
        linePaint.setStrokeWidth(density);
        if (xAxis.isEnabled()) {
            boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP
                    || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
            float y = top ? content.top : content.bottom;
            drawAxis(canvas, xAxis, content.left, y, content.right, y);
            for (int i = 0; i <= 4; i++) {
                float v = xMin + (xMax - xMin) * i / 4f;
                float px = toPixelX(v);
                if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(px, content.top, px, content.bottom, linePaint);
                label(canvas, xAxis, format(v), px, top ? y - 2f * density : y + textPaint.getTextSize(), Paint.Align.CENTER);
            }
        }
        if (axisLeft.isEnabled()) drawYAxis(canvas, axisLeft, content.left, Paint.Align.RIGHT);
        if (axisRight.isEnabled()) drawYAxis(canvas, axisRight, content.right, Paint.Align.LEFT);
        drawDataSets(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        drawAxis(canvas, axis, x, content.top, x, content.bottom);
        float dx = align == Paint.Align.RIGHT ? -3f * density : 3f * density;
        for (int i = 0; i <= 4; i++) {
            float v = yMin + (yMax - yMin) * i / 4f;
            float py = toPixelY(v);
            if (axis.isDrawGridLinesEnabled()) canvas.drawLine(content.left, py, content.right, py, linePaint);
            label(canvas, axis, format(v), x + dx, py, align);
        }
        for (LimitLine l : axis.getLimitLines()) {
            float py = toPixelY(l.getLimit());
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setStyle(Paint.Style.STROKE);
            p.setColor(l.getLineColor());
            p.setStrokeWidth(l.getLineWidth() * density);
            if (l.getDashIntervals() != null) p.setPathEffect(new DashPathEffect(l.getDashIntervals(), l.getDashPhase()));
            canvas.drawLine(content.left, py, content.right, py, p);
            if (l.getLabel() != null) label(canvas, l, l.getLabel(), content.right - 2f * density, py - 2f * density, Paint.Align.RIGHT);
        }
    }

    private void drawAxis(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1) {
        linePaint.setColor(axis.getAxisLineColor());
        canvas.drawLine(x0, y0, x1, y1, linePaint);
    }

    private void label(Canvas canvas, com.github.mikephil.charting.components.ComponentBase c, String text, float x, float y, Paint.Align align) {
        textPaint.setColor(c.getTextColor());
        textPaint.setTypeface(c.getTypeface());
        textPaint.setTextAlign(align);
        canvas.drawText(text, x, y, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    private static String format(float v) {
        return Math.abs(v) >= 100f || v == Math.rint(v) ? String.valueOf(Math.round(v)) : String.format("%.1f", v);
    }

    /** Draws every data set of the chart's data. */
    protected abstract void drawDataSets(Canvas canvas);
}
