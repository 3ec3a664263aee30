/*
 * Hosts a full-size SeriesChartView and, after the children are drawn, overlays a vertical line at
 * two thirds of the width and an optional label in the top-left corner. Paints are built once in
 * the constructor, while colors are read from the current palette on every draw, so a palette
 * change shows on the next redraw.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.ecupulse.app.R;

public final class LabeledDividerView extends FrameLayout {
    public final SeriesChartView chartView;
    public final Paint gridPaint;
    public final Paint labelPaint;
    public String label;
    public final float dividerFraction;

    public LabeledDividerView(Context context) {
        super(context, /* attrs= */ null, /* defStyleAttr= */ 0);
        this.chartView = new SeriesChartView(context);
        chartView.setPadding(0, 0, 0, 0);
        this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        float density = getResources().getDisplayMetrics().density;
        gridPaint.setStrokeWidth(1f * density);
        this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface base = FontLoader.load(context, R.font.titillium_web);
        // Bold (weight 700) variant of the base font.
        Typeface boldTypeface;
        // From API 28 the platform builds the weighted typeface; older versions go through the
        // helper, which needs AppGlobals.appContext set, otherwise construction throws.
        if (Build.VERSION.SDK_INT >= 28) {
            boldTypeface = FontHelper.createWithWeight(base, 700);
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            // The weight must lie in 1 to 1000 before the fallback factory is used.
            CollectionUtils.checkInRange(700, 1, 1000, "weight");
            // A null base font falls back to Typeface.DEFAULT.
            Typeface source = base == null ? Typeface.DEFAULT : base;
            boldTypeface = FontHelper.factory.createWeighted(appContext, source, 700);
        }
        labelPaint.setTypeface(boldTypeface);
        float textSizeSp = 8f;
        // 8 sp is converted to pixels with the display metrics, so the label follows the user's
        // font scale.
        labelPaint.setTextSize(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics()));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setLetterSpacing(0.25f);
        this.dividerFraction = 2f / 3f;
        this.label = "";
        addView(chartView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        EmberPalette palette = ThemeHolder.currentPalette();
        // Vertical divider line.
        gridPaint.setColor(ThemeHolder.withAlpha(palette.danger, 153));
        // Example: a width of 300 px puts the line at x = 200.
        float dividerX = getWidth() * dividerFraction;
        canvas.drawLine(dividerX, 0f, dividerX, getHeight(), gridPaint);
        // Label in the top-left corner.
        if (label.length() > 0) {
            labelPaint.setColor(palette.textFaint);
            float density = getResources().getDisplayMetrics().density;
            float x = 6f * density;
            // ascent is negative, so subtracting it moves the baseline down until the text top
            // sits about 4 dp below the edge; at density 2 with ascent -10 this gives y = 18.
            float y = 4f * density - labelPaint.ascent();
            canvas.drawText(label, x, y, labelPaint);
        }
    }
}
