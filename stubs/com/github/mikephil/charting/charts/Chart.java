/*
 * Stand-in for the chart library's chart view (the library is not served by the registry):
 * holds the data, description, legend and x axis, and draws the no-data text when empty.
 * Subclasses draw the axes and the data sets on the Canvas.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.List;

public abstract class Chart extends View {
    protected ChartData<?> data;
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    private String noDataText = "No chart data available.";
    private int noDataTextColor = 0xFFF7A400;
    private boolean touchEnabled = true;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10f * density);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setNoDataText(String text) {
        this.noDataText = text == null ? "" : text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    /**
     * Only stored here, since the stub handles no touch events. In the chart library, this switch
     * turns all touch gestures such as dragging, zooming and highlighting on or off.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setData(ChartData<?> data) {
        this.data = data;
        invalidate();
    }

    public ChartData<?> getData() {
        return data;
    }

    /** Drops the data; the chart shows its no-data text until new data is set. */
    public void clear() {
        data = null;
        invalidate();
    }

    public boolean isEmpty() {
        return data == null || data.getEntryCount() == 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            if (!noDataText.isEmpty()) {
                textPaint.setColor(noDataTextColor);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
                textPaint.setTextAlign(Paint.Align.LEFT);
            }
            return;
        }
        float pad = 8f * density;
        float legendHeight = legend.isEnabled() ? textPaint.getTextSize() + pad : 0f;
        RectF content = new RectF(pad + 32f * density, pad, getWidth() - pad, getHeight() - pad - legendHeight - textPaint.getTextSize());
        drawContent(canvas, content);
        if (legend.isEnabled()) drawLegend(canvas, getHeight() - pad);
        if (description.isEnabled() && !description.getText().isEmpty()) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - pad, getHeight() - pad, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /** Draws the axes and the data sets inside the content rectangle. */
    protected abstract void drawContent(Canvas canvas, RectF content);

    private void drawLegend(Canvas canvas, float baseline) {
        float x = 8f * density;
        float box = textPaint.getTextSize() * 0.8f;
        Paint swatch = new Paint(Paint.ANTI_ALIAS_FLAG);
        List<? extends DataSet<?>> sets = data.getDataSets();
        for (DataSet<?> set : sets) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) continue;
            swatch.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, swatch);
            x += box + 4f * density;
            textPaint.setColor(legend.getTextColor());
            textPaint.setTypeface(legend.getTypeface());
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + 12f * density;
        }
    }
}
