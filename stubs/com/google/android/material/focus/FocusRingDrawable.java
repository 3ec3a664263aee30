// Stand-in for the material library's focus ring drawable (not in material 1.4.0), written from
// its callers: a ring stroke drawn inside the bounds, faded by e0 and inset by the padding in i0.
package com.google.android.material.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class FocusRingDrawable extends Drawable {
    /** The default ring color. */
    public static final ColorDrawable j0 = new ColorDrawable(0xFF3D8BFF);

    /** Padding of the ring inside the bounds: left, top, right, bottom in pixels. */
    public static final class Padding {
        public int[] x = new int[4];
    }

    public final Padding i0 = new Padding();
    /** Ring opacity, 0 to 1. */
    public float e0 = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public FocusRingDrawable(Context context, ColorDrawable color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
        paint.setColor(color.getColor());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int[] p = i0.x;
        float half = paint.getStrokeWidth() / 2f;
        rect.set(b.left + p[0] + half, b.top + p[1] + half, b.right - p[2] - half, b.bottom - p[3] - half);
        int baseAlpha = paint.getAlpha();
        paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, e0))));
        canvas.drawRoundRect(rect, half * 4, half * 4, paint);
        paint.setAlpha(baseAlpha);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
