/*
 * Adds a tick-mark drawable to the seek bar's attribute loading and drawing. loadFromAttributes
 * reads the thumb, the tick mark and its tint from seekBarStyle. applyTickMarkTint puts any tint
 * that was set explicitly onto a mutated copy of the tick. drawTickMarks paints that tick at
 * evenly spaced stops across the track. The has flags record whether a tint attribute was present,
 * so an absent attribute never clears a drawable's own tint.
 */
package unnamed;

import androidx.appcompat.widget.TintTypedArray;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ecupulse.app.R;

public final class TintedSeekBarDrawer extends ClientApi {
    public Drawable tickMark;
    public final CompatSeekBar seekBar;
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * These flags tell an absent attribute apart from a null value and gate each half of
     * applyTickMarkTint.
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;

    public TintedSeekBarDrawer(CompatSeekBar compatSeekBar) {
        super(compatSeekBar);
        this.seekBar = compatSeekBar;
    }

    @Override
    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        // The passed defStyleAttr i is ignored; both the superclass and this method resolve
        // against seekBarStyle.
        super.loadFromAttributes(attributeSet, R.attr.seekBarStyle);
        CompatSeekBar compatSeekBar = this.seekBar;
        Context context = compatSeekBar.getContext();
        int[] iArr = ResourceStyleables.pointAttrs;
        TintTypedArray s = TintTypedArray.obtainStyledAttributes(context, attributeSet, iArr, R.attr.seekBarStyle);
        TypedArray typedArray = (TypedArray) s.wrapped;
        ViewHelpers.saveAttributeData(compatSeekBar, compatSeekBar.getContext(), iArr, attributeSet, (TypedArray) s.wrapped, R.attr.seekBarStyle);
        Drawable thumb = s.getDrawableIfKnown(0);
        if (thumb != null) {
            compatSeekBar.setThumb(thumb);
        }
        // The old tick's callback is detached before replacement, so it can no longer invalidate
        // this seek bar.
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            drawable.setCallback(null);
        }
        this.tickMark = s.getDrawable(1);
        Drawable drawable2 = this.tickMark;
        if (drawable2 != null) {
            // The new tick takes the seek bar as callback and copies its layout direction and
            // current state, so it redraws and mirrors along with the bar.
            drawable2.setCallback(compatSeekBar);
            drawable2.setLayoutDirection(compatSeekBar.getLayoutDirection());
            if (drawable2.isStateful()) {
                drawable2.setState(compatSeekBar.getDrawableState());
            }
            // At this point the tint flags still come from any earlier load; the tint attributes
            // of this call are read below and applied in the final call.
            applyTickMarkTint();
        }
        compatSeekBar.invalidate();
        if (typedArray.hasValue(3)) {
            // Index 3 holds the tint-mode enum, read with -1 as a default; parseTintMode falls
            // back to the current mode.
            this.tickMarkTintMode = TintModes.parseTintMode(typedArray.getInt(3, -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }
        if (typedArray.hasValue(2)) {
            this.tickMarkTintList = s.getColorStateList(2);
            this.hasTickMarkTint = true;
        }
        // The styled array is recycled before the final tint pass, which reads only fields.
        s.recycle();
        applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            if (this.hasTickMarkTint || this.hasTickMarkTintMode) {
                // mutate() keeps the tint from leaking into other drawables that share the same
                // constant state; the mutated instance replaces tickMark.
                Drawable mutate = drawable.mutate();
                this.tickMark = mutate;
                if (this.hasTickMarkTint) {
                    mutate.setTintList(this.tickMarkTintList);
                }
                if (this.hasTickMarkTintMode) {
                    this.tickMark.setTintMode(this.tickMarkTintMode);
                }
                if (this.tickMark.isStateful()) {
                    this.tickMark.setState(this.seekBar.getDrawableState());
                }
            }
        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            CompatSeekBar compatSeekBar = this.seekBar;
            int max = compatSeekBar.getMax();
            // A max of 0 or 1 draws no ticks.
            if (max > 1) {
                int intrinsicWidth = this.tickMark.getIntrinsicWidth();
                int intrinsicHeight = this.tickMark.getIntrinsicHeight();
                // A negative intrinsic size gives a half-extent of 1, a 2×2 box; a width of 8
                // gives the x bounds -4..4, centred on the origin.
                int i = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int i2 = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                this.tickMark.setBounds(-i, -i2, i, i2);
                // Spacing equals the content width divided by max; for example, width 400 with
                // paddings of 20 and 20 and max 4 gives 90 px per step.
                float width = ((float) ((compatSeekBar.getWidth() - compatSeekBar.getPaddingLeft()) - compatSeekBar.getPaddingRight())) / max;
                int save = canvas.save();
                canvas.translate(compatSeekBar.getPaddingLeft(), compatSeekBar.getHeight() / 2);
                // The loop runs max+1 times so both ends get a tick: with max 4, ticks land at 0,
                // 90, 180, 270 and 360 px from the left padding.
                for (int i3 = 0; i3 <= max; i3++) {
                    this.tickMark.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                canvas.restoreToCount(save);
            }
        }
    }
}
