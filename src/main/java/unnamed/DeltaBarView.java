/*
 * Draws a horizontal bar with a label on the left and the formatted value on the right. The bar
 * has a faint background, a highlighted band of ±deadZone, and a tick at zero. A fill runs from
 * zero to the value and is coloured by how far the value strays. Colours come from the current
 * palette on every draw, and valueToX places all values, with out-of-range ones pinned to the bar
 * ends.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

import java.util.Arrays;
import java.util.Locale;

/** Horizontal bar that shows a signed percentage against a tolerance band around zero. */
public final class DeltaBarView extends ThemedView {
    /**
     * Half-range of the bar. Values past ±10 are pinned to an end and drawn in the danger colour.
     */
    public final double maxValue = 10.0;
    public String label = "";
    /**
     * Null shows a dash on the right and draws no fill.
     */
    public Double value;
    /**
     * Values with magnitude up to 8 count as inside the tolerance band.
     */
    public final double deadZone = 8.0;
    public final Paint bgPaint;
    public final Paint fillPaint;
    public final Paint edgePaint;
    public final Paint centerPaint;
    public final Paint valuePaint;
    public final Paint leftTextPaint;
    public final Paint rightTextPaint;

    public DeltaBarView(HealthFragment reportUi, Context context) {
        super(context, null, 0);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        this.bgPaint = paint;
        this.fillPaint = StringFormatter.newPaint(1, Paint.Style.FILL);
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(dp(1.0f));
        this.edgePaint = paint3;
        Paint paint4 = StringFormatter.newPaint(1, Paint.Style.STROKE);
        paint4.setStrokeWidth(dp(1.0f));
        this.centerPaint = paint4;
        this.valuePaint = StringFormatter.newPaint(1, Paint.Style.FILL);
        Paint paint5 = new Paint(1);
        Typeface typeface = reportUi.chivo500Font;
        // The host fragment's font must be loaded before this view is built, or construction
        // throws.
        if (typeface == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chivo500");
            throw null;
        }
        paint5.setTypeface(typeface);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label is 9.5sp and the value text is 10sp.
        paint5.setTextSize(TypedValue.applyDimension(2, 9.5f, getResources().getDisplayMetrics()));
        paint5.setTextAlign(Paint.Align.LEFT);
        this.leftTextPaint = paint5;
        Paint paint6 = new Paint(1);
        Typeface typeface2 = reportUi.chivo500Font;
        if (typeface2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chivo500");
            throw null;
        }
        paint6.setTypeface(typeface2);
        paint6.setTextSize(TypedValue.applyDimension(2, 10.0f, getResources().getDisplayMetrics()));
        // Right alignment lets onDraw anchor the value text at the view's full width.
        paint6.setTextAlign(Paint.Align.RIGHT);
        this.rightTextPaint = paint6;
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // Asks for 220 by 28 in dp units and lets resolveSize reconcile that with the parent's
        // measure specs.
        setMeasuredDimension(
                resolveSize((int) this.dp(220.0f), i),
                resolveSize((int) this.dp(28.0f), i2)
        );
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        MutableStateFlow themeState = ThemeHolder.themeState;
        EmberPalette currentPalette = ThemeHolder.currentPalette();
        float left = this.dp(48.0f);
        // The bar sits 48 dp units from the left and 42 from the right, leaving room for the label
        // and the value text.
        float right = this.getWidth() - this.dp(42.0f);
        float width = right - left;
        // A view too narrow for the bar draws nothing at all, not even the label.
        if (width <= 0.0f) {
            return;
        }
        // This is the vertical centre; the bar extends 6.5 dp units above and below it.
        float height = this.getHeight() / 2.0f;
        float top = height - this.dp(6.5f);
        float bottom = height + this.dp(6.5f);
        int textFaint = currentPalette.textFaint;
        int textPrimary = currentPalette.textPrimary;
        int ok = currentPalette.ok;
        Paint paint = this.bgPaint;
        paint.setColor(ThemeHolder.withAlpha(textFaint, 55));
        canvas.drawRect(left, top, right, bottom, paint);
        double d = this.deadZone;
        // With maxValue 10 and deadZone 8, the band runs from left + 0.1·width to left +
        // 0.9·width.
        float xForValue = this.valueToX(this, left, width, -d);
        float xForValue2 = this.valueToX(this, left, width, d);
        Paint paint2 = this.fillPaint;
        paint2.setColor(ThemeHolder.withAlpha(ok, 22));
        canvas.drawRect(xForValue, top, xForValue2, bottom, paint2);
        Paint paint3 = this.edgePaint;
        paint3.setColor(ThemeHolder.withAlpha(ok, 90));
        canvas.drawLine(xForValue, top, xForValue, bottom, paint3);
        canvas.drawLine(xForValue2, top, xForValue2, bottom, paint3);
        Paint paint4 = this.centerPaint;
        paint4.setColor(ThemeHolder.withAlpha(textPrimary, 80));
        // Zero maps to the bar's midpoint, left + width/2.
        float xForValue3 = this.valueToX(this, left, width, 0.0);
        canvas.drawLine(xForValue3, top + this.dp(1.5f), xForValue3, bottom - this.dp(1.5f), paint4);
        Double value = this.value;
        if (value != null) {
            double abs = Math.abs(value.doubleValue());
            // A magnitude up to 8 uses ok, above 8 up to 10 uses accent, and above 10 uses danger.
            // For example, -9.3 gets accent and 12 gets danger.
            int i = !(abs <= d) ? (abs <= this.maxValue) ? currentPalette.accent : currentPalette.danger : ok;
            Paint paint5 = this.valuePaint;
            paint5.setColor(i);
            float xForValue4 = this.valueToX(this, left, width, value);
            // min and max let negative values fill leftward from the centre tick.
            canvas.drawRect(Math.min(xForValue3, xForValue4), top + this.dp(3.0f), Math.max(xForValue3, xForValue4), bottom - this.dp(3.0f), paint5);
        }
        Paint paint6 = this.leftTextPaint;
        paint6.setColor(textFaint);
        float descent = paint6.descent();
        float ascent = paint6.ascent();
        // Ascent is negative, so subtracting half of descent + ascent centres the text vertically
        // on the bar.
        float f = height - ((descent + ascent) / 2.0f);
        canvas.drawText(this.label, 0.0f, f, paint6);
        Paint paint7 = this.rightTextPaint;
        paint7.setColor(textPrimary);
        String m;
        if (value != null) {
            Object[] args = new Object[1];
            double doubleValue = value.doubleValue();
            Locale locale = Locale.US;
            args[0] = doubleValue;
            // Forces a sign and one decimal, for example 3.14 becomes "+3.1%" and -2.46 becomes
            // "-2.5%". Locale.US keeps the decimal point a dot.
            m = String.format(locale, "%+.1f%%", Arrays.copyOf(args, 1));
        } else {
            m = "\u2014";
        }
        canvas.drawText(m, (float) this.getWidth(), f, paint7);
    }

    // Maps a value clamped to [-maxValue, maxValue] onto the bar's horizontal span.
    public static final float valueToX(DeltaBarView deltaBarView, float f, float f2, double d) {
        double d2 = deltaBarView.maxValue;
        double clamped = RangeMath.coerceInDouble(d, -d2, d2);
        // Normalises to a 0..1 fraction of the width. For example, value 5 with left 48 and width
        // 100 gives (5+10)/20 = 0.75, so x = 123.
        return (float) ((clamped + d2) / (2.0 * d2)) * f2 + f;
    }
}
