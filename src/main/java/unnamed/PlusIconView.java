/*
 * Draws a fixed placeholder tile: a filled background, a dashed accent border and a centered plus
 * sign. All three are recoloured from the current theme palette on each draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

public final class PlusIconView extends View {
    /**
     * Field initializers run before the constructor body, so the dash lengths below can already
     * use density.
     */
    public final float density = getResources().getDisplayMetrics().density;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint textPaint;

    public PlusIconView(GaugeLayoutEditor gaugeLayoutEditor, Context context) {
        super(context);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        // Dashes are 6 dp drawn with a 4 dp gap; at density 2 that is 12 px on and 8 px off.
        paint2.setPathEffect(new DashPathEffect(new float[]{6.0f * this.density, this.density * 4.0f}, 0.0f));
        this.strokePaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setTypeface(gaugeLayoutEditor.getTypeface());
        paint3.setTextAlign(Paint.Align.CENTER);
        this.textPaint = paint3;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        // Colours are set on the shared paints at every draw, so a palette change shows on the
        // next redraw without rebuilding the view.
        EmberPalette palette = ThemeHolder.current();
        float width = getWidth();
        float height = getHeight();
        Paint fillPaint = this.fillPaint;
        fillPaint.setColor(palette.surfaceRail);
        canvas.drawRect(0.0f, 0.0f, width, height, fillPaint);
        int accent = palette.accent;
        Paint strokePaint = this.strokePaint;
        strokePaint.setColor(ThemeHolder.withAlpha(accent, 120));
        float density = this.density;
        strokePaint.setStrokeWidth(1.0f * density);
        // The border sits 3 dp inside each edge, so at density 2 a 100 px tile gets a rectangle
        // from 6 to 94.
        float inset = density * 3.0f;
        canvas.drawRect(inset, inset, width - inset, height - inset, strokePaint);
        Paint textPaint = this.textPaint;
        // The plus uses a stronger alpha (170) than the border (120).
        textPaint.setColor(ThemeHolder.withAlpha(accent, 170));
        textPaint.setTextSize(density * 26.0f);
        float ascent = textPaint.ascent();
        // Center the glyph vertically on the baseline.
        canvas.drawText("+", width / 2.0f, height / 2.0f - (textPaint.descent() + ascent) / 2.0f, textPaint);
    }
}
