/*
 * Horizontal strip view. It draws a background, a gradient bar filled to progressFraction of its
 * width, and an end zone of up to 150dp holding a centred label. Colours come from the theme
 * palette and the current StripScheme and are read again in onThemeChanged. The gradient shader
 * depends on the view width, so it is rebuilt on size, theme and full-width-mode changes. In
 * full-width mode the end zone covers the whole strip and no gradient is drawn. Two animators
 * update the view through StripAnimationListener; detaching cancels both and clears the animating
 * and dimmed flags.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ecupulse.app.R;

public final class EmberStripView extends ThemedView {
    public StripScheme colorScheme;
    public String label;
    public int endZoneColor;
    public int textColor;
    public float scrollOffset;
    public float progressFraction;
    public boolean isAnimatingOut;
    public boolean dimmed;
    /**
     * End-zone width of 150dp in pixels; onDraw caps it at the view width.
     */
    public final float knockWidthPx;
    public boolean fullWidthKnockZone;
    public final Paint backgroundPaint;
    public final Paint zonePaint;
    public final Paint edgePaint;
    public final Paint gradientPaint;
    public final Paint endZonePaint;
    public final Paint textPaint;
    public final ValueAnimator fadeAnimator;
    public final ValueAnimator pulseAnimator;
    /**
     * Gap between the gradient and the end zone; at least 1px even when getDp() rounds to 0.
     */
    public final int gradientPaddingPx;
    /**
     * Positions of the three gradient colours (stripLow, accent, danger), so full danger colour is
     * reached at 96% of the gradient width.
     */
    public final float[] gradientStops;
    
    public EmberStripView(final Context context) {
        super(context, null, 0);
        this.colorScheme = StripScheme.DEFAULT;
        this.label = "";
        this.knockWidthPx = this.dpToPx(150);
        this.backgroundPaint = new Paint();
        this.zonePaint = new Paint();
        this.edgePaint = new Paint();
        this.gradientPaint = new Paint();
        this.endZonePaint = new Paint();
        final ValueAnimator valueAnimator = new ValueAnimator();
        // Short fade of 100ms that decelerates toward its end.
        valueAnimator.setDuration(100L);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new StripAnimationListener(this, 0));
        this.fadeAnimator = valueAnimator;
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
        ofFloat.setDuration(125L);
        // -1 is ValueAnimator.INFINITE and mode 1 is RESTART, so the pulse restarts from 0 to 1
        // every 125ms until it is cancelled.
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(1);
        ofFloat.addUpdateListener(new StripAnimationListener(this, 1));
        this.pulseAnimator = ofFloat;
        this.gradientPaddingPx = Math.max(1, MathUtil.roundToInt(this.getDp()));
        this.gradientStops = new float[] { 0.0f, 0.7f, 0.96f };
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the text edges.
        final Paint textPaint = new Paint(1);
        final Typeface font = FontLoader.getFont(context, R.font.titillium_web);
        Typeface create;
        // API 28 and later can apply the 700 weight directly. Older versions need an application
        // context from AppGlobals, and the constructor throws if that context has not been set.
        if (Build.VERSION.SDK_INT >= 28) {
            create = FontHelper.create(font, 700);
        }
        else {
            final Context appContext = AppGlobals.appContext;
            if (appContext == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }
            // The bold weight must lie in 1..1000.
            CollectionUtils.checkInRange(700, 1, 1000, "weight");
            // A font that failed to load falls back to Typeface.DEFAULT.
            final Typeface baseTypeface = font == null ? Typeface.DEFAULT : font;
            create = FontHelper.IMPL.create(appContext, baseTypeface, 700);
        }
        textPaint.setTypeface(create);
        // Unit 2 is COMPLEX_UNIT_SP, so the 9sp label follows the user's font-size setting.
        textPaint.setTextSize(TypedValue.applyDimension(2, 9.0f, this.getResources().getDisplayMetrics()));
        textPaint.setLetterSpacing(0.2f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint = textPaint;
        // Called last because it writes to paints that must all exist by then; an earlier call
        // would hit null fields.
        this.onThemeChanged();
    }
    
    @Override
    public final void onThemeChanged() {
        final EmberPalette emberPalette = ThemeHolder.palette();
        this.backgroundPaint.setColor(emberPalette.hairline);
        this.zonePaint.setColor(emberPalette.surfaceRail);
        // Alpha 89 of 255 draws the danger colour at about 35% opacity for the edge band.
        this.edgePaint.setColor(ThemeHolder.withAlpha(emberPalette.danger, 89));
        final EmberPalette emberPalette2 = ThemeHolder.palette();
        this.endZoneColor = this.colorScheme.endZoneColor(emberPalette2);
        this.textColor = this.colorScheme.endZoneTextColor(emberPalette2);
        this.updateGradient();
    }
    
    public final void updateGradient() {
        final float computeGradientWidth = this.computeGradientWidth();
        LinearGradient shader;
        // With no room for a gradient the shader is cleared; onDraw then skips the gradient
        // entirely.
        if (computeGradientWidth <= 0.0f) {
            shader = null;
        }
        else {
            final EmberPalette emberPalette = ThemeHolder.palette();
            // The shader spans the full gradient width while the filled rectangle covers only
            // progressFraction of it. At 0.5 the bar ends before the 0.7 stop, so only stripLow
            // blending toward accent shows.
            shader = new LinearGradient(0.0f, 0.0f, computeGradientWidth, 0.0f, new int[] { emberPalette.stripLow, emberPalette.accent, emberPalette.danger }, this.gradientStops, Shader.TileMode.CLAMP);
        }
        this.gradientPaint.setShader((Shader)shader);
    }
    
    /** Width left for the gradient zone after the knock zone and padding; 0 when there is none. */
    public final float computeGradientWidth() {
        if (this.fullWidthKnockZone) {
            return 0.0f;
        }
        final float width = (float)this.getWidth();
        if (width <= 0.0f) {
            return 0.0f;
        }
        // Example: width 600px, end zone 450px (150dp at density 3) and padding 3px give 147px. At
        // width 400 the zone is capped to 400 and the result -3 is clamped to 0.
        final float gradientWidth = width - Math.min(this.knockWidthPx, width) - this.gradientPaddingPx;
        if (gradientWidth < 0.0f) {
            return 0.0f;
        }
        return gradientWidth;
    }
    
    public final boolean getFullWidthKnockZone() {
        return this.fullWidthKnockZone;
    }

    @Override
    public final void onDetachedFromWindow() {
        this.fadeAnimator.cancel();
        this.pulseAnimator.cancel();
        // Reset so that a view attached again starts undimmed and not animating out.
        this.isAnimatingOut = false;
        this.dimmed = false;
        super.onDetachedFromWindow();
    }
    
    @Override
    public final void onDraw(final Canvas canvas) {
        canvas.getClass();
        final float width = (float)this.getWidth();
        final float height = (float)this.getHeight();
        // Drawn over the full size; it still shows in the padding gap between the gradient and the
        // end zone.
        canvas.drawRect(0.0f, 0.0f, width, height, this.backgroundPaint);
        float zoneStart;
        if (this.fullWidthKnockZone) {
            zoneStart = 0.0f;
        }
        else {
            final float computeGradientWidth = this.computeGradientWidth();
            final float min = Math.min(this.knockWidthPx, width);
            // The end zone starts where the capped zone width begins. With 600px and 450px that is
            // 150, three padding pixels past the 147px gradient.
            zoneStart = width - min;
            if (computeGradientWidth > 0.0f) {
                canvas.drawRect(0.0f, 0.0f, computeGradientWidth, height, this.zonePaint);
                // Danger-tinted band over the last 6.4% of the gradient, about 9.4px for a 147px
                // gradient.
                canvas.drawRect(computeGradientWidth - 0.064f * computeGradientWidth, 0.0f, computeGradientWidth, height, this.edgePaint);
                // Dimmed draws the gradient at alpha 90 instead of fully opaque 255.
                final int dimmed = this.dimmed ? 90 : 255;
                final Paint gradientPaint = this.gradientPaint;
                gradientPaint.setAlpha(dimmed);
                canvas.drawRect(0.0f, 0.0f, computeGradientWidth * this.progressFraction, height, gradientPaint);
            }
        }
        this.endZonePaint.setColor(this.endZoneColor);
        canvas.drawRect(zoneStart, 0.0f, width, height, this.endZonePaint);
        this.textPaint.setColor(this.textColor);
        final float ascent = this.textPaint.ascent();
        // x is the middle of the end zone. Because ascent is negative and descent positive,
        // subtracting their average from height/2 places the text's vertical centre on the strip's
        // centre.
        canvas.drawText(this.label, (width - zoneStart) / 2.0f + zoneStart, height / 2.0f - (ascent + this.textPaint.descent()) / 2.0f, this.textPaint);
    }
    
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size;
        // Integer.MIN_VALUE is AT_MOST and 1073741824 is EXACTLY; both use the given width in
        // full. Only UNSPECIFIED asks for the end zone plus 200dp.
        if (mode != Integer.MIN_VALUE && mode != 1073741824) {
            size = MathUtil.roundToInt(this.knockWidthPx + this.dpToPx(200));
        }
        else {
            size = View.MeasureSpec.getSize(widthMeasureSpec);
        }
        final int dimensionPixelSize = this.getResources().getDimensionPixelSize(R.dimen.ember_strip_height);
        final int mode2 = View.MeasureSpec.getMode(heightMeasureSpec);
        int height;
        // Height: EXACTLY uses the given size, AT_MOST takes the smaller of that size and the
        // strip-height dimension, and UNSPECIFIED takes the dimension.
        if (mode2 != Integer.MIN_VALUE) {
            if (mode2 != 1073741824) {
                height = dimensionPixelSize;
            }
            else {
                height = View.MeasureSpec.getSize(heightMeasureSpec);
            }
        }
        else {
            height = Math.min(View.MeasureSpec.getSize(heightMeasureSpec), dimensionPixelSize);
        }
        this.setMeasuredDimension(size, height);
    }
    
    @Override
    public final void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The gradient width derives from the view width, so the shader is rebuilt on every size
        // change.
        this.updateGradient();
    }
    
    public final void setFullWidthKnockZone(final boolean fullWidthKnockZone) {
        // An unchanged value returns early, skipping the shader rebuild and the redraw.
        if (this.fullWidthKnockZone == fullWidthKnockZone) {
            return;
        }
        this.fullWidthKnockZone = fullWidthKnockZone;
        this.updateGradient();
        this.invalidate();
    }
}
