/*
 * Draws one block of text in one of two ways. Either it draws two prepared StaticLayouts, with an
 * optional background rectangle and an edge effect, or it draws a prepared bitmap scaled into
 * destRect. The constructor reads line spacing from the theme and sizes the stroke, shadow radius
 * and shadow offset from screen density. The draw method only reads the public fields, so callers
 * must fill the layouts, colors, offsets, or the bitmap and rectangle, before calling it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class StaticTextRenderer {
    public CharSequence text;
    public StaticLayout fillLayout;
    public StaticLayout outlineLayout;
    public Layout.Alignment alignment;
    public float textSize;
    public float letterSpacing;
    public int maxWidth;
    public int bgPadding;
    public int maxLines;
    public int fillColor;
    public int backgroundColor;
    public int effectType;
    public int effectColor;
    public float dimAlpha;
    public float strokeAlpha;
    public float shadowAlpha;
    public int offsetX;
    public int offsetY;
    public int lineCount;
    public int textHeight;
    public int gravity;
    public int sourceHeight;
    public int lineHeight;
    public float scaleX;
    public float scaleY;
    public Rect destRect;
    public int paddingTop;
    public Bitmap bitmap;
    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;
    public final float strokeWidth;
    public final float shadowRadius;
    public final float shadowOffset;
    public final TextPaint textPaint;
    public final Paint fillPaint;
    public final Paint bitmapPaint;

    public StaticTextRenderer(Context context) {
        // Passing a null attribute set with zero defaults reads these two values from the context
        // theme. Indices 0 and 1 follow the order of the array.
        TypedArray styledAttributes = context.obtainStyledAttributes(
                null,
                new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier},
                0,
                0
        );
        lineSpacingExtra = (float) styledAttributes.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = styledAttributes.getFloat(1, 1.0f);
        // The TypedArray must be recycled once both values have been read.
        styledAttributes.recycle();
        // About 2dp in pixels, rounded: 160 dpi gives 2.0 and 480 dpi gives 6.0.
        strokeWidth = (float) Math.round((context.getResources().getDisplayMetrics().densityDpi * 2.0f) / 160.0f);
        shadowRadius = strokeWidth;
        shadowOffset = shadowRadius;
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
    }

    /**
     * Passing true needs both layouts set, otherwise nothing is drawn. Passing false needs
     * destRect and bitmap set, otherwise getClass throws NullPointerException.
     */
    public final void drawText(Canvas canvas, boolean precomputed) {
        if (precomputed) {
            StaticLayout staticLayout = outlineLayout;
            StaticLayout composableLayout = fillLayout;
            if (staticLayout != null && composableLayout != null) {
                // Saving here lets restoreToCount undo the translation and keep it from leaking to
                // the caller's later drawing.
                int save = canvas.save();
                canvas.translate((float) offsetX, (float) offsetY);
                // The background is skipped when fully transparent. When drawn, it spans the
                // layout width plus bgPadding on each side and the full layout height.
                if (Color.alpha(backgroundColor) > 0) {
                    int bg = backgroundColor;
                    Paint bgPaint = fillPaint;
                    bgPaint.setColor(bg);
                    canvas.drawRect((float) (-bgPadding),
                            0.0f,
                            (float) (staticLayout.getWidth() + bgPadding),
                            (float) staticLayout.getHeight(),
                            bgPaint);
                }
                int i = effectType;
                boolean shouldCheck = true;
                TextPaint textPaint = this.textPaint;
                // Effect 1 first draws fillLayout as a filled and stroked pass in effectColor,
                // then draws outlineLayout in fillColor on top, leaving a rim of effectColor
                // around each glyph.
                if (i == 1) {
                    Paint.Join join = Paint.Join.ROUND;
                    textPaint.setStrokeJoin(join);
                    textPaint.setStrokeWidth(strokeWidth);
                    textPaint.setColor(effectColor);
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    composableLayout.draw(canvas);
                } else {
                    float f2 = shadowRadius;
                    if (i == 2) {
                        float f = shadowOffset;
                        // The drop shadow stays on the paint for the final pass, is offset
                        // down-right by shadowOffset, and is cleared afterwards.
                        textPaint.setShadowLayer(f2, f, f, effectColor);
                    } else if (i == 3 || i == 4) {
                        // Type 3 lights the upper-left edge, type 4 the lower-right one
                        if (i != 3) {
                            shouldCheck = false;
                        }
                        // A value of -1 is opaque white. With strokeWidth 6, the radius is 6 and
                        // the two passes are offset by -3 and +3.
                        int firstColor = shouldCheck ? -1 : effectColor;
                        int secondColor = shouldCheck ? effectColor : -1;
                        float f3 = f2 / 2.0f;
                        textPaint.setColor(fillColor);
                        textPaint.setStyle(Paint.Style.FILL);
                        float f4 = -f3;
                        textPaint.setShadowLayer(f2, f4, f4, firstColor);
                        composableLayout.draw(canvas);
                        textPaint.setShadowLayer(f2, f3, f3, secondColor);
                    }
                }
                // Every effect ends with this pass, and any effect value other than 1 to 4 gets
                // only this plain fill.
                textPaint.setColor(fillColor);
                textPaint.setStyle(Paint.Style.FILL);
                staticLayout.draw(canvas);
                // Clears the shadow so a later call with effect 0 or 1 does not inherit a shadow
                // left over from effect 2, 3 or 4.
                textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                canvas.restoreToCount(save);
            }
        } else {
            Rect rect = destRect;
            rect.getClass();
            Bitmap bitmap = this.bitmap;
            bitmap.getClass();
            // A null source rectangle draws the whole bitmap, scaled into destRect and smoothed by
            // bitmapPaint's filtering.
            canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
        }
    }
}
