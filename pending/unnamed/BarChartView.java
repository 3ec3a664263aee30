/*
 * Draws a compact chart of side-by-side vertical bars from the nullable values in bars, with four
 * gaps of placeholder bars shown until real values are set. onDraw splits the width into equal
 * bars, scales every value against the larger of 8 and the biggest non-null value, and draws each
 * bar upward from the bottom edge. It reuses one paint for every bar and only changes its colour.
 * onMeasure asks for 80 by 28 dp unless the parent's spec says otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Iterator;
import java.util.List;

public final class BarChartView extends ThemedView {
    /**
     * Shared by all bars and recoloured before each drawRect, so a colour set for one bar never
     * carries over to the next.
     */
    public final Paint fillPaint;
    public List bars;

    public BarChartView(Context context) {
        super(context, null, 0);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        fillPaint = paint;
        // Four nulls draw as four muted bars at the minimum height.
        bars = ListSupport.listOf(new Double[]{null, null, null, null});
    }

    @Override
    public final void onDraw(Canvas canvas) {
        ColorScheme colors = ThemeHolder.current();
        float gap = dp(4.0F);
        // Three gaps sit between four bars; with a width of 100 px and a gap of 4 px, each bar is
        // (100 - 12) / 4 = 22 px wide, and bar i starts at 26 * i.
        float barWidth = (getWidth() - 3.0F * gap) / 4.0F;
        // Nothing is drawn when the gaps alone use up the width.
        if (!(barWidth <= 0.0F)) {
            Double highest = ListUtils.maxOrNull(ListUtils.filterNotNull(bars));
            // the scale never goes below 8
            double max = Math.max(8.0, highest != null ? highest.doubleValue() : 0.0);
            float height = getHeight();
            float minBarHeight = dp(2.0F);
            Iterator iterator = bars.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                Object o = iterator.next();
                int next = i + 1;
                if (i < 0) {
                    ListSupport.throwIndexOverflow();
                    throw null;
                }
                Double value = (Double) o;
                float left = (barWidth + gap) * i;
                // A null entry is drawn as 0, which the height formula below turns into the
                // minimum bar height.
                double amount = value != null ? value.doubleValue() : 0.0;
                int color;
                if (value == null) {
                    color = ThemeHolder.withAlpha(colors.muted, 70);
                } else {
                    color = ThemeHolder.withAlpha(colors.accent, 110);
                }
                Paint fillPaint = this.fillPaint;
                fillPaint.setColor(color);
                // Example: height 28, minimum 2, max 8, value 4 gives 4 / 8 * 26 + 2 = 15 px; the
                // clamp keeps values above max at full height and keeps negative values at the
                // minimum.
                canvas.drawRect(left,
                        height - RangeSupport.coerceIn((float) (amount / max * (height - minBarHeight) + minBarHeight), minBarHeight, height),
                        left + barWidth, height, fillPaint);
                i = next;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.resolveSize((int) dp(80.0F), widthMeasureSpec),
                View.resolveSize((int) dp(28.0F), heightMeasureSpec));
    }
}
