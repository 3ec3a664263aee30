/*
 * Stand-in for the chart library's line chart (the library is not served by the registry):
 * each data set is drawn as a polyline (dashed if asked), with circles and value labels.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase {
    public LineChart(Context context) {
        super(context);
    }

    public LineData getLineData() {
        return (LineData) data;
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (LineDataSet set : getLineData().getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            p.setStyle(Paint.Style.STROKE);
            p.setColor(set.getColor());
            p.setStrokeWidth(set.getLineWidth() * density);
            p.setPathEffect(set.getDashIntervals() == null ? null : new DashPathEffect(set.getDashIntervals(), set.getDashPhase()));
            Path path = new Path();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                if (i == 0) path.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
                else path.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
            }
            if (entries.size() > 1) canvas.drawPath(path, p);
            p.setPathEffect(null);
            for (Entry e : entries) {
                float x = toPixelX(e.getX());
                float y = toPixelY(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    float r = set.getCircleRadius() * density;
                    p.setStyle(Paint.Style.FILL);
                    p.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, r, p);
                    if (set.isDrawCircleHoleEnabled()) {
                        p.setColor(0xFFFFFFFF);
                        canvas.drawCircle(x, y, r / 2f, p);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    textPaint.setColor(set.getValueTextColor());
                    textPaint.setTextSize(set.getValueTextSize() * density);
                    textPaint.setTypeface(set.getValueTypeface());
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    String label = set.getValueFormatter() != null ? set.getValueFormatter().getPointLabel(e) : String.valueOf(e.getY());
                    canvas.drawText(label, x, y - 5f * density, textPaint);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    textPaint.setTextSize(10f * density);
                }
            }
        }
    }
}
