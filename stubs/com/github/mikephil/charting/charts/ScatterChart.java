/*
 * Stand-in for the chart library's scatter chart (the library is not served by the registry):
 * each entry is drawn as a small shape in its data set's colour.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

public class ScatterChart extends BarLineChartBase {
    /**
     * Holds five shapes, while the chart library's enum also has CHEVRON_UP and CHEVRON_DOWN, so
     * code naming those does not compile against this stub.
     */
    public enum ScatterShape { SQUARE, CIRCLE, TRIANGLE, CROSS, X }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterData getScatterData() {
        return (ScatterData) data;
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (ScatterDataSet set : getScatterData().getDataSets()) {
            p.setColor(set.getColor());
            p.setStrokeWidth(density);
            float h = set.getScatterShapeSize() * density / 2f;
            for (Entry e : set.getEntries()) {
                float x = toPixelX(e.getX());
                float y = toPixelY(e.getY());
                switch (set.getScatterShape()) {
                    case CIRCLE:
                        p.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(x, y, h, p);
                        break;
                    case TRIANGLE:
                        p.setStyle(Paint.Style.FILL);
                        Path t = new Path();
                        t.moveTo(x, y - h);
                        t.lineTo(x + h, y + h);
                        t.lineTo(x - h, y + h);
                        t.close();
                        canvas.drawPath(t, p);
                        break;
                    case CROSS:
                        p.setStyle(Paint.Style.STROKE);
                        canvas.drawLine(x - h, y, x + h, y, p);
                        canvas.drawLine(x, y - h, x, y + h, p);
                        break;
                    case X:
                        p.setStyle(Paint.Style.STROKE);
                        canvas.drawLine(x - h, y - h, x + h, y + h, p);
                        canvas.drawLine(x - h, y + h, x + h, y - h, p);
                        break;
                    default:
                        p.setStyle(Paint.Style.FILL);
                        canvas.drawRect(x - h, y - h, x + h, y + h, p);
                }
            }
        }
    }
}
