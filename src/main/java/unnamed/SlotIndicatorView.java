/*
 * Draws a square marker whose look follows a ThresholdSource. setSource stores the source,
 * refreshes the accessibility description and requests a redraw. onDraw reads the current theme
 * palette on every draw, so a theme change appears at the next redraw without calling setSource
 * again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A small square that tells where a threshold comes from: hollow for the built-in default,
 * filled with the text colour for the ROM's map notes, filled with the accent for the user's
 * entry.
 */
public final class SlotIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ThresholdSource source = ThresholdSource.DEFAULT;

    public SlotIndicatorView(Context context) {
        super(context);
        setContentDescription(source.name());
    }

    public final void setSource(ThresholdSource source) {
        // Null falls back to DEFAULT, so the switch in onDraw never sees null and draws the hollow
        // outline.
        this.source = source == null ? ThresholdSource.DEFAULT : source;
        setContentDescription(this.source.name());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is about 10 dp, so at density 2.0 the preferred size is 20 px, which resolveSize
        // may override from the parent's specs.
        int size = (int) (10 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        EmberPalette palette = ThemeHolder.current();
        // One dp serves as the inset on each side and as the stroke width. The stroke is centred
        // on the rectangle's edge, so the outline stays inside the view.
        float inset = getResources().getDisplayMetrics().density;
        switch (source) {
            case USER:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(palette.accent);
                break;
            case MAP_NOTES:
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(palette.textPrimary);
                break;
            default:
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(inset);
                paint.setColor(palette.textSecondary);
                break;
        }
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
