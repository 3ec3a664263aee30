/*
 * Renders an 8-column by 5-band grid of knock counts. Each cell is coloured by its count, with the
 * counts printed inside. Peak and minimum are printed beside the top and bottom rows, and average,
 * midpoint and maximum are printed along a strip below. While valid is false, every cell is faded
 * and a centred placeholder replaces all numbers. onMeasure takes the full offered width and a
 * height of five cells, four gaps and the text strip. onDraw recomputes sizes and reads the theme
 * palette on every pass.
 */
package unnamed;

import kotlin.math.MathKt;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.ecupulse.app.R;

import java.util.Locale;

// Draws an 8-column by 5-band grid of knock counts with numeric readouts beside and below it,
// or a centered placeholder while the data is not valid.
public final class KnockColumnView extends ThemedView {
    private static final int COLUMNS = 8;
    private static final int BANDS = 5;

    // Per-slot counts, indexed [band][column].
    public final int[][] knockCounts = new int[5][8];
    /**
     * Set from outside and read only in onDraw, as the figures printed around the grid.
     */
    public float minimum;
    public float peak;
    public float average;
    public float maximum;
    /**
     * While false, counts and numeric figures are not drawn at all.
     */
    public boolean valid;

    public final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint();
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final float cellHeight;
    public final float cellGap;
    public final float leftMargin;
    /**
     * Height of the strip below the grid that holds the bottom row of figures.
     */
    public final float textPadding = dp(13);

    public KnockColumnView(Context context) {
        super(context, null, 0);

        cellPaint.setStyle(Paint.Style.FILL);

        Typeface labelTypeface = FontLoader.getFont(context, R.font.chivo_mono);
        labelPaint.setTypeface(AppGlobals.withWeight(labelTypeface == null ? Typeface.MONOSPACE : labelTypeface, 700));
        labelPaint.setTextAlign(Paint.Align.CENTER);

        Typeface valueTypeface = FontLoader.getFont(context, R.font.chivo_mono);
        valuePaint.setTypeface(AppGlobals.withWeight(valueTypeface == null ? Typeface.MONOSPACE : valueTypeface, 400));

        cellHeight = dp(18);
        // Keeps the gap at least one pixel even on low-density screens.
        cellGap = Math.max(1f, dp(1));
        leftMargin = dp(32);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // For example, cellHeight 36 px and cellGap 2 px give 180 + 8 = 188 px before the text
        // strip is added.
        float graphHeight = cellHeight * BANDS + cellGap * (BANDS - 1);
        int desiredHeight = MathKt.roundToInt(graphHeight + textPadding);
        // resolveSize lets an exact or smaller parent constraint override the desired height.
        setMeasuredDimension(width, View.resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Read on each draw so a theme change shows on the next invalidate.
        EmberPalette palette = ThemeHolder.currentPalette();

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // 10sp, capped at 1.3 times the 10dp size.
        float chivoMicro = Math.min(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, displayMetrics),
                displayMetrics.density * 10f * 1.3f);
        labelPaint.setTextSize(chivoMicro);
        // Figures use nine tenths of the label size.
        valuePaint.setTextSize(chivoMicro * 0.9f);

        float graphHeight = cellHeight * BANDS + cellGap * (BANDS - 1);
        float availableWidth = getWidth() - leftMargin;
        // The width right of the margin is shared by eight cells and seven gaps. For example, 268
        // px gives (268 - 14) / 8 = 31.75 px per cell.
        float cellWidth = (availableWidth - cellGap * (COLUMNS - 1)) / COLUMNS;

        int hairline = palette.hairline;
        int textFaint = palette.textFaint;
        int surface = palette.surface;

        // The hairline fill behind the grid shows through the gaps as grid lines.
        backgroundPaint.setColor(hairline);
        canvas.drawRect(leftMargin, 0f, getWidth(), graphHeight, backgroundPaint);

        for (int band = 0; band < BANDS; band++) {
            for (int col = 0; col < COLUMNS; col++) {
                float left = leftMargin + col * (cellWidth + cellGap);
                // Band 0 is the top row.
                float top = band * (cellHeight + cellGap);

                int count = knockCounts[band][col];
                int color;
                // Invalid data fades every cell to alpha 110 regardless of its count.
                if (!valid) {
                    color = ThemeHolder.withAlpha(surface, 110);
                } else if (count >= 3) {
                    color = palette.danger;
                } else if (count >= 1) {
                    color = palette.accent;
                } else {
                    color = surface;
                }

                cellPaint.setColor(color);
                canvas.drawRect(left, top, left + cellWidth, top + cellHeight, cellPaint);

                if (valid && count > 0) {
                    labelPaint.setColor(palette.dangerTextOn);
                    Paint.FontMetrics fm = labelPaint.getFontMetrics();
                    // Subtracting half of ascent plus descent centres the glyphs vertically on the
                    // cell's midline.
                    float baseline = top + cellHeight / 2f - (fm.ascent + fm.descent) / 2f;
                    canvas.drawText(String.valueOf(count), left + cellWidth / 2f, baseline, labelPaint);
                }
            }
        }

        if (!valid) {
            labelPaint.setColor(textFaint);
            Paint.FontMetrics fm = labelPaint.getFontMetrics();
            float baseline = graphHeight / 2f - (fm.ascent + fm.descent) / 2f;
            // The placeholder is centred over the grid area, not the whole view.
            canvas.drawText("NO KNOCK COLUMN", leftMargin + availableWidth / 2f, baseline, labelPaint);
        } else {
            valuePaint.setColor(textFaint);
            valuePaint.setTextAlign(Paint.Align.RIGHT);

            float gapLabelGap = dp(4);
            Paint.FontMetrics fm = valuePaint.getFontMetrics();
            // Right-aligned 4 dp left of the grid, peak sits beside the top row and minimum beside
            // the bottom row.
            canvas.drawText(formatValue(peak), leftMargin - gapLabelGap, cellHeight / 2f - (fm.ascent + fm.descent) / 2f, valuePaint);
            canvas.drawText(formatValue(minimum), leftMargin - gapLabelGap, graphHeight - cellHeight / 2f - (fm.ascent + fm.descent) / 2f, valuePaint);

            // Bottom figures sit 3 dp above the measured bottom edge.
            float textY = graphHeight + textPadding - dp(3);

            valuePaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(formatValue(average), leftMargin, textY, valuePaint);

            valuePaint.setTextAlign(Paint.Align.CENTER);
            // The centre figure is the midpoint of average and maximum; for example, 20 and 40
            // print 30.0.
            canvas.drawText(formatValue((average + maximum) / 2f), leftMargin + availableWidth / 2f, textY, valuePaint);

            valuePaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(formatValue(maximum), getWidth(), textY, valuePaint);
        }
    }

    /**
     * Values of magnitude 100 or more are rounded to whole numbers, so 123.6 prints 124. Smaller
     * values keep one decimal in the US locale, so 3.14 prints 3.1 with a dot separator.
     */
    public static String formatValue(float value) {
        if (value >= 100f || value <= -100f) {
            return String.valueOf(MathKt.roundToInt(value));
        }
        return String.format(Locale.US, "%.1f", value);
    }
}
