/*
 * Draws a two-colour wordmark on a plain View. textPaint holds the typeface, size and letter
 * spacing that both onMeasure and onDraw read, and accentPaint copies them just before the second
 * word is drawn. Both setters request a new layout and a redraw, so the measured width follows
 * each change.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ecupulse.app.R;

/**
 * The app's wordmark: "ECU" in the text colour and "PULSE" in the accent, optionally led by an
 * accent glyph, at a size given in dp.
 */
public final class TitleView extends View {

    private static final String FIRST = "ECU";
    private static final String SECOND = "PULSE";

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private boolean showGlyph;

    public TitleView(Context context) {
        super(context);
        // The face stays null when loading throws, and the line after the catch then falls back to
        // Typeface.DEFAULT. Bold is applied in either case.
        Typeface face = null;
        try {
            face = ResourcesCompat.getFont(context, R.font.titillium_web);
        } catch (RuntimeException e) {
            // A font that cannot be loaded leaves the default face.
        }
        textPaint.setTypeface(Typeface.create(face != null ? face : Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setLetterSpacing(0.08f);
        textColor = ContextCompat.getColor(context, R.color.ember_text);
        accentPaint.setColor(ContextCompat.getColor(context, R.color.ember_accent));
        setTextSizeDp(20f);
    }

    public final void setTextSizeDp(float sizeDp) {
        // The size is converted from dp to pixels by the screen density. For example, 20 dp at
        // density 2.0 gives a 40 px text size.
        textPaint.setTextSize(sizeDp * getResources().getDisplayMetrics().density);
        requestLayout();
        invalidate();
    }

    public final void setShowGlyph(boolean show) {
        showGlyph = show;
        requestLayout();
        invalidate();
    }

    private float glyphWidth() {
        // The glyph's slot scales with the text. At a 40 px text size it reserves 36 px, which
        // both measuring and drawing add before the letters.
        return showGlyph ? textPaint.getTextSize() * 0.9f : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Both words are measured as one joined string, plus the glyph slot and the horizontal
        // padding. resolveSize then lets the parent's spec cap or override this width.
        int width = (int) Math.ceil(glyphWidth() + textPaint.measureText(FIRST + SECOND)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float x = getPaddingLeft();
        // Font ascent is negative, so subtracting it puts the baseline far enough down for the
        // tallest letters to start at the top padding.
        float baseline = getPaddingTop() - metrics.ascent;
        if (showGlyph) {
            float size = textPaint.getTextSize();
            // The glyph is two accent bars standing on the baseline. At size 40 the first bar is
            // 7.2 px wide and 24.8 px tall. The second starts 12 px in and is 8.8 px shorter.
            float top = baseline - size * 0.62f;
            canvas.drawRect(x, top, x + size * 0.18f, baseline, accentPaint);
            canvas.drawRect(x + size * 0.3f, top + size * 0.22f, x + size * 0.48f, baseline, accentPaint);
            x += glyphWidth();
        }
        // The colour is set on each draw because textPaint is created without one.
        textPaint.setColor(textColor);
        canvas.drawText(FIRST, x, baseline, textPaint);
        x += textPaint.measureText(FIRST);
        // setTextSizeDp only changes textPaint, so accentPaint is brought into line here on every
        // draw. Without this, PULSE would use accentPaint's default size and face.
        accentPaint.setTypeface(textPaint.getTypeface());
        accentPaint.setTextSize(textPaint.getTextSize());
        accentPaint.setLetterSpacing(textPaint.getLetterSpacing());
        canvas.drawText(SECOND, x, baseline, accentPaint);
    }
}
