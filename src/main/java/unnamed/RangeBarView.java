/*
 * Draws a horizontal gauge: a tinted track, an optional target band with edge lines, a filled
 * progress bar, a dashed tick and a solid cut marker. Every position goes through valueToX against
 * maxValue. Colours come from ThemeHolder's current palette in onThemeChanged, and the bar colour
 * follows the status severity. The view asks for 120dp by 10dp plus padding.
 */
package unnamed;

import kotlin.ranges.RangesKt;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class RangeBarView extends ThemedView {
    public final Paint backgroundPaint;
    public final Paint barPaint;
    public final float barThickness;
    public final Paint cutPaint;
    public final float cutHalfWidth;
    public Float cutLine;
    public final Paint dashPaint;
    public Float endValue;
    public float maxValue;
    public final Paint rangePaint;
    public Severity3 status;
    public Float startValue;
    public float progress;
    public Float targetTick;
    public final Path tickPath;
    public final Paint linePaint;
    public final ValueAnimator animator;

    public RangeBarView(Context context) {
        super(context, null, 0);
        Paint p1 = new Paint(1);
        p1.setStyle(Paint.Style.FILL);
        this.backgroundPaint = p1;
        this.rangePaint = PaintFactory.newPaint(1, Paint.Style.FILL);
        Paint p3 = new Paint(1);
        p3.setStyle(Paint.Style.STROKE);
        p3.setStrokeWidth(dp(1));
        this.linePaint = p3;
        this.barPaint = PaintFactory.newPaint(1, Paint.Style.FILL);
        Paint p6 = PaintFactory.newPaint(1, Paint.Style.STROKE);
        p6.setStrokeWidth(dp(1));
        p6.setPathEffect(new DashPathEffect(new float[]{dpFloat(1.5f), dpFloat(1.5f)}, 0.0f));
        this.dashPaint = p6;
        this.cutPaint = PaintFactory.newPaint(1, Paint.Style.FILL);
        this.tickPath = new Path();
        // Bar height is 3dp, but onDraw shrinks it to fit a shorter content area.
        this.barThickness = dp(3);
        // The cut marker is drawn 2dp wide, centred on its value.
        this.cutHalfWidth = dp(2) / 2.0f;
        // Starts at 1 so the value range is non-empty before any caller sets it.
        this.maxValue = 1.0f;
        this.status = Severity3.OK;
        // A 120 ms linear animator whose updates go to AnimatedFloatUpdater. It is cancelled when
        // the view detaches from the window.
        ValueAnimator anim = new ValueAnimator();
        anim.setDuration(120L);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new AnimatedFloatUpdater(this, 3));
        this.animator = anim;
        // Applies the theme colours during construction so every paint has a colour before the
        // first draw.
        onThemeChanged();
    }

    @Override
    public final void onThemeChanged() {
        MutableStateFlow flow = ThemeHolder.themeFlow;
        EmberPalette p = ThemeHolder.currentPalette();
        this.backgroundPaint.setColor(ThemeHolder.withAlpha(p.hairline, 60));
        this.rangePaint.setColor(ThemeHolder.withAlpha(ThemeHolder.defaultColor(), 56));
        this.linePaint.setColor(ThemeHolder.defaultColor());
        this.dashPaint.setColor(p.textSecondary);
        this.cutPaint.setColor(p.danger);
        // The bar is the only paint whose colour depends on status rather than only on the
        // palette.
        this.barPaint.setColor(statusColor());
    }

    public final int statusColor() {
        int type = this.status.ordinal();
        // Ordinal 0 uses the default colour, 1 caution and 2 alert. Any other ordinal throws
        // NoWhenBranchMatchedException.
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    return ThemeHolder.currentPalette().danger;
                }
                throw new NoWhenBranchMatchedException();
            }
            return ThemeHolder.currentPalette().accent;
        }
        return ThemeHolder.defaultColor();
    }

    // Maps a value in [0, maxValue] to an x position inside the padding
    public final float valueToX(float start) {
        // Uses the padded content width and clamps the fraction to [0, 1]. With width 200, padding
        // 10 on each side and maxValue 1, the span is 180, so 0.5 gives 10 + 90 = 100 and 2.0
        // clamps to 190. A non-positive maxValue or span returns the left padding.
        float from = getPaddingLeft();
        float to = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = this.maxValue - 0.0f;
        return (fraction <= 0.0f || to <= 0.0f) ? from : from + (RangesKt.coerceIn((start - 0.0f) / fraction, 0.0f, 1.0f) * to);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        float right = getPaddingLeft();
        float top = getWidth() - getPaddingRight();
        float bottom = getPaddingTop();
        float bottom2 = getHeight() - getPaddingBottom();
        // Draws nothing when padding leaves no width or height.
        if (top <= right || bottom2 <= bottom) {
            return;
        }
        canvas.drawRect(right, bottom, top, bottom2, this.backgroundPaint);
        Float targetStart = this.startValue;
        Float targetEnd = this.endValue;
        // The target band needs both ends set and the end above the start. A reversed or empty
        // range is skipped.
        if (targetStart != null && targetEnd != null && targetEnd.floatValue() > targetStart.floatValue()) {
            float targetStartX = valueToX(targetStart.floatValue());
            float targetEndX = valueToX(targetEnd.floatValue());
            canvas.drawRect(targetStartX, bottom, targetEndX, bottom2, this.rangePaint);
            Paint bounds = this.linePaint;
            canvas.drawLine(targetStartX, bottom, targetStartX, bottom2, bounds);
            canvas.drawLine(targetEndX, bottom, targetEndX, bottom2, bounds);
        }
        float centerY = (bottom + bottom2) / 2.0f;
        // Half the bar height is taken from min(3dp, content height), centred vertically. With a
        // 2px content area the bar is 2px tall.
        float halfBar = Math.min(this.barThickness, bottom2 - bottom) / 2.0f;
        // Fills from the left edge to the progress position, so progress 0 draws an empty bar.
        canvas.drawRect(right, centerY - halfBar, valueToX(this.progress), centerY + halfBar, this.barPaint);
        Float tickValue = this.targetTick;
        if (tickValue != null) {
            float tickX = valueToX(tickValue.floatValue());
            Path path = this.tickPath;
            // Rewinds the reused path so earlier ticks do not pile up, and avoids allocating
            // during draw.
            path.rewind();
            path.moveTo(tickX, bottom);
            path.lineTo(tickX, bottom2);
            canvas.drawPath(path, this.dashPaint);
        }
        Float cut = this.cutLine;
        if (cut != null) {
            float cutX = valueToX(cut.floatValue());
            float halfWidth = this.cutHalfWidth;
            // Draws a filled rectangle cutHalfWidth either side of the cut value, across the full
            // content height.
            canvas.drawRect(cutX - halfWidth, bottom, cutX + halfWidth, bottom2, this.cutPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired size is content plus padding. resolveSize lets an exact or at-most parent
        // constraint override it.
        int w = (getPaddingRight() + (((int) dp(120)) + getPaddingLeft()));
        int h = (getPaddingBottom() + (((int) dp(10)) + getPaddingTop()));
        setMeasuredDimension(View.resolveSize(w, widthMeasureSpec), View.resolveSize(h, heightMeasureSpec));
    }

    /**
     * Invalidates so the new marker shows on the next draw. Null removes the marker.
     */
    public final void setCutLine(Float cutLine) {
        this.cutLine = cutLine;
        invalidate();
    }

    public final void setTargetTick(Float targetTick) {
        this.targetTick = targetTick;
        invalidate();
    }
}
