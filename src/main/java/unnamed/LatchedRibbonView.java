/*
 * Draws a one-line ribbon made of a tinted background, a narrow accent bar on the left, and a bold
 * label in the theme's danger colour, ellipsized to fit. onMeasure asks for the full label width.
 * displayText, the text actually drawn, is rebuilt from label by updateDisplayText, and
 * onSizeChanged calls it when the width changes. onDraw draws nothing, not even the background,
 * while displayText is empty. Colours are read from ThemeHolder at construction and again on every
 * theme change.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.ecupulse.app.R;

public final class LatchedRibbonView extends ThemedView {
    public final Paint fillPaint;
    public final Paint accentPaint;
    public final Paint.FontMetrics fontMetrics;
    /**
     * Accent bar width (2dp) and the gap (8dp) left on each side of the text.
     */
    public final float accentWidth = dpToPx(2);
    public final float padding = dpToPx(8);
    public final float ribbonHeight = getResources().getDimension(R.dimen.ember_latched_ribbon_height);
    public final TextPaint textPaint;
    /**
     * The drawn text follows label only after updateDisplayText runs.
     */
    public String label;
    public CharSequence displayText;

    public LatchedRibbonView(Context context) {
        super(context, null, 0);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the text paint uses it too.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint = paint;
        this.accentPaint = PaintFactory.create(1, Paint.Style.FILL);
        TextPaint textPaint = new TextPaint(1);
        textPaint.setStyle(Paint.Style.FILL);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so 10sp scales with the user's font size setting.
        textPaint.setTextSize(TypedValue.applyDimension(2, 10.0f, getResources().getDisplayMetrics()));
        textPaint.setLetterSpacing(0.1f);
        this.textPaint = textPaint;
        this.fontMetrics = new Paint.FontMetrics();
        this.label = "";
        this.displayText = "";
        Typeface baseTypeface = FontHelper.load(context, R.font.titillium_web);
        if (baseTypeface == null) {
            baseTypeface = Typeface.DEFAULT;
        }
        Typeface typeface;
        int i = Build.VERSION.SDK_INT;
        // Weight 700 is applied through TypefaceCompatUtil on API 28 and up. Older versions use
        // FontHelper.impl with AppGlobals.appContext, which must already be set or an
        // UninitializedPropertyAccessException is thrown.
        if (i >= 28) {
            typeface = TypefaceCompatUtil.create(baseTypeface, 700);
            typeface.getClass();
        } else {
            Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            FontCompatLoader loader = FontHelper.impl;
            CollectionUtils.checkInRange(700, 1, 1000, "weight");
            Typeface weightBase = baseTypeface == null ? Typeface.DEFAULT : baseTypeface;
            typeface = FontHelper.impl.loadWeight(appContext, weightBase, 700);
            typeface.getClass();
        }
        textPaint.setTypeface(typeface);
        applyColors();
    }

    public final void applyColors() {
        MutableStateFlow flow = ThemeHolder.flow;
        EmberPalette colors = ThemeHolder.current();
        // The background uses the danger colour at alpha 46, while the bar and the text use it
        // unchanged.
        this.fillPaint.setColor(ThemeHolder.withAlpha(colors.danger, 46));
        this.accentPaint.setColor(colors.danger);
        this.textPaint.setColor(colors.danger);
    }

    public final void updateDisplayText() {
        // Text room is the width minus the bar and both gaps. For example, width 200 with bar 4
        // and padding 16 leaves 164 pixels.
        float f = getWidth() - accentWidth - padding - padding;
        CharSequence charSequence;
        // With an empty label or no room left, displayText becomes empty, which hides the whole
        // ribbon in onDraw.
        if (label.length() == 0 || f <= 0.0f) {
            charSequence = "";
        } else {
            charSequence = TextUtils.ellipsize(label, textPaint, f, TextUtils.TruncateAt.END);
        }
        charSequence.getClass();
        displayText = charSequence;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        if (displayText.length() == 0) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        canvas.drawRect(0.0f, 0.0f, width, height, fillPaint);
        canvas.drawRect(0.0f, 0.0f, accentWidth, height, accentPaint);
        TextPaint textPaint = this.textPaint;
        Paint.FontMetrics fontMetrics = this.fontMetrics;
        textPaint.getFontMetrics(fontMetrics);
        // Centres the text vertically. ascent is negative, so with height 40, ascent -10 and
        // descent 3 the baseline is 20 - (-3.5) = 23.5.
        float f = (height / 2.0f) - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f);
        CharSequence charSequence = displayText;
        canvas.drawText(charSequence, 0, charSequence.length(), accentWidth + padding, f, textPaint);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        // The desired width is the label width plus the bar and both gaps, and the desired height
        // is ribbonHeight, both rounded up. resolveSize then applies the parent's measure specs.
        setMeasuredDimension(View.resolveSize(MathUtil.ceilToInt(textPaint.measureText(label) + (accentWidth + padding + padding)), i), View.resolveSize(MathUtil.ceilToInt(ribbonHeight), i2));
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // A change in height alone leaves displayText as it is.
        if (i != i3) {
            updateDisplayText();
        }
    }

    @Override
    public final void onThemeChanged() {
        applyColors();
    }
}
