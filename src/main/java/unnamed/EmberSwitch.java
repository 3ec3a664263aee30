/*
 * Draws and drives a two-state toggle whose look is set by animationProgress, which runs from 0
 * (off) to 1 (on). updateChecked stores the state and moves that progress either at once or
 * through a 150 ms animator that reports to an AnimatedFloatUpdater bound to this view.
 * onSizeChanged caches the track and thumb geometry, which onDraw uses to place the thumb and
 * blend its colour. applyThemeColors runs at construction and on every theme change and caches the
 * RGB endpoints of that blend. A lifted finger reaches performClick, which flips the state with
 * animation, and accessibility reports the view as a checkable switch.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;

import com.ecupulse.app.R;

/**
 * Ember-themed on/off switch: a flat square thumb that travels along a hairline-bordered track,
 * with its palette read from [ThemeHolder].
 *
 * Measures to the touch-target size while the visible track keeps its own proportions, centered
 * in the view.
 */
public final class EmberSwitch extends ThemedView {

    /**
     * Its stroke width is set to 1 dp in the constructor, after the paint is created.
     */
    public final Paint borderPaint;
    public final Paint trackPaint;
    public final Paint thumbPaint;
    public final float toggleWidth;
    public final float toggleHeight;
    public final float thumbSize;
    public final float thumbInset;
    /**
     * The square size onMeasure requests in both directions; the drawn track is usually smaller
     * and is centred inside it.
     */
    public final float touchParkedSize;

    public final RectF trackRect;
    public final RectF thumbRect;

    /**
     * The geometry fields below are filled only by onSizeChanged; until then they keep Java's
     * default 0, and any drawing happens at the view's origin.
     */
    public float trackLeft;
    public float trackTop;
    public float trackRight;
    public float trackBottom;
    public float thumbTop;
    public float thumbBottom;
    /**
     * The thumb's left-edge positions at progress 0 and 1; onDraw interpolates linearly between
     * them.
     */
    public float thumbMinX;
    public float thumbMaxX;

    /**
     * Stays within [0, 1], because the animator only runs between the current value and 0 or 1,
     * and DecelerateInterpolator does not overshoot.
     */
    public float animationProgress;
    /**
     * Changes at once in updateChecked, while animationProgress may still be travelling toward it.
     */
    public boolean isChecked;
    public ValueAnimator animator;
    public ItemSelectionListener checkedChangeListener;

    /**
     * Maximum alpha of the track wash, scaled by progress: at 0.5 it becomes (int)(38 × 0.5) = 19.
     */
    public final int trackAlpha;
    /**
     * RGB channels of the off colour (from*) and the on colour (to*); any alpha in the palette
     * colours is dropped, because drawing uses fixed alphas.
     */
    public int fromRed;
    public int fromGreen;
    public int fromBlue;
    public int toRed;
    public int toGreen;
    public int toBlue;

    public EmberSwitch(Context context) {
        super(context, null, 0);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint borderPaint = new Paint(1);
        borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint = borderPaint;

        Paint trackPaint = new Paint(1);
        trackPaint.setStyle(Paint.Style.FILL);
        this.trackPaint = trackPaint;

        this.thumbPaint = PaintFactory.create(1, Paint.Style.FILL);
        toggleWidth = getResources().getDimension(R.dimen.ember_toggle_width);
        toggleHeight = getResources().getDimension(R.dimen.ember_toggle_height);
        thumbSize = dpToPx(10f);
        thumbInset = dpToPx(3f);
        touchParkedSize = getResources().getDimension(R.dimen.ember_touch_parked);

        trackRect = new RectF();
        thumbRect = new RectF();
        trackAlpha = 38; // ~15% accent tint behind the thumb when on

        setClickable(true);
        setFocusable(true);
        borderPaint.setStrokeWidth(dpToPx(1f));
        // Must run before the first draw; otherwise every from/to channel is 0 and the thumb draws
        // black.
        applyThemeColors();
    }

    @Override
    public final void onThemeChanged() {
        applyThemeColors();
    }

    /**
     * Sets paints and cached channels only and does not invalidate, so a new palette appears on
     * the next redraw.
     */
    public final void applyThemeColors() {
        EmberPalette palette = ThemeHolder.current();
        borderPaint.setColor(palette.hairline);

        // Animate between the dim off-state and the accent when checked.
        int offColor = palette.textFaint;
        fromRed = Color.red(offColor);
        fromGreen = Color.green(offColor);
        fromBlue = Color.blue(offColor);

        int amberColor = palette.accent;
        toRed = Color.red(amberColor);
        toGreen = Color.green(amberColor);
        toBlue = Color.blue(amberColor);
    }

    // --------------------------------------------------------------------
    // Checked state
    // --------------------------------------------------------------------

    public final boolean getChecked() {
        return isChecked;
    }

    /** Updates the checked state, with an animated flip when [animate] is true (touch behaviour). */
    public final void updateChecked(boolean isChecked, boolean animate) {
        // Worked out before the field is overwritten, so the listener fires only on a real change;
        // repeating the same value still restarts or snaps the visuals.
        boolean changed = this.isChecked != isChecked;
        this.isChecked = isChecked;
        float end = isChecked ? 1f : 0f;
        ValueAnimator existing = animator;
        if (animate) {
            if (existing != null) {
                existing.cancel();
            }
            // Starts from the current progress, not from 0 or 1, so a flip during a flip reverses
            // from where the thumb is; for example, from 0.4 back to 0 over the full 150 ms.
            ValueAnimator next = ValueAnimator.ofFloat(animationProgress, end);
            next.setDuration(150L);
            next.setInterpolator(new DecelerateInterpolator());
            next.addUpdateListener(new AnimatedFloatUpdater(this, 2));
            next.start();
            animator = next;
        } else {
            if (existing != null) {
                existing.cancel();
            }
            // Without animation, the progress is set directly and a redraw is requested here,
            // since no animator update will arrive.
            animationProgress = end;
            invalidate();
        }
        // In the animated case the listener fires when the animation starts, not when it finishes.
        if (changed) {
            ItemSelectionListener listener = checkedChangeListener;
            if (listener != null) listener.invoke(Boolean.valueOf(isChecked));
        }
    }

    /**
     * Programmatic changes never animate, but they still notify the listener when the value
     * differs.
     */
    public final void setChecked(boolean checked) {
        updateChecked(checked, false);
    }

    public final void setOnCheckedChanged(ItemSelectionListener cb) {
        checkedChangeListener = cb;
    }

    public final ItemSelectionListener getOnCheckedChanged() {
        return checkedChangeListener;
    }

    // --------------------------------------------------------------------
    // Measurement
    // --------------------------------------------------------------------

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // resolveSize keeps this size unless the parent limits it; for example, a 48 px request
        // under AT_MOST 30 resolves to 30, and under EXACTLY the parent's size wins.
        int size = (int) touchParkedSize;
        int width = View.resolveSize(size, widthSpec);
        int height = View.resolveSize(size, heightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Center the track within whatever size measure() reported (the tap target).
        int availableWidth = w - getPaddingLeft() - getPaddingRight();
        int availableHeight = h - getPaddingTop() - getPaddingBottom();

        // When the view is smaller than the toggle, the offset is negative and the track reaches
        // past the padding; for example, 48 available and width 36 gives left = paddingLeft + 6.
        float trackLeft = getPaddingLeft() + (availableWidth - toggleWidth) / 2f;
        float trackTop = getPaddingTop() + (availableHeight - toggleHeight) / 2f;
        this.trackLeft = trackLeft;
        this.trackTop = trackTop;
        trackRight = trackLeft + toggleWidth;
        trackBottom = trackTop + toggleHeight;

        thumbTop = trackTop + thumbInset;
        thumbBottom = thumbTop + thumbSize;
        thumbMinX = trackLeft + thumbInset;
        // The thumb can travel toggleWidth − 2·inset − thumbSize; for example, a 36 px track with
        // a 3 px inset and a 10 px thumb runs from left+3 to left+23, a travel of 20.
        thumbMaxX = trackRight - thumbInset - thumbSize;
    }

    // --------------------------------------------------------------------
    // Drawing
    // --------------------------------------------------------------------

    @Override
    public final void onDraw(Canvas canvas) {
        // Track: accent wash that fades in with the progress, and a hairline border.
        int trackColor = Color.argb(
                (int) (trackAlpha * animationProgress),
                toRed,
                toGreen,
                toBlue);
        Paint trackPaint = this.trackPaint;
        trackPaint.setColor(trackColor);
        float trackLeft = this.trackLeft;
        float trackTop = this.trackTop;
        float trackRight = this.trackRight;
        float trackBottom = this.trackBottom;
        RectF trackRect = this.trackRect;
        trackRect.set(trackLeft, trackTop, trackRight, trackBottom);
        canvas.drawRect(trackRect, trackPaint);
        // The border is drawn after the fill, so the hairline stays visible over the wash.
        canvas.drawRect(trackRect, borderPaint);

        // Thumb: a solid square that travels left->right; accent when on, faint when off.
        float currentThumbLeft = thumbMinX + animationProgress * (thumbMaxX - thumbMinX);
        // Each channel is interpolated on its own and truncated; for example, red 100 → 200 at
        // progress 0.25 gives 125.
        int thumbRed = (int) (fromRed + animationProgress * (toRed - fromRed));
        int thumbGreen = (int) (fromGreen + animationProgress * (toGreen - fromGreen));
        int thumbBlue = (int) (fromBlue + animationProgress * (toBlue - fromBlue));
        int thumbColor = Color.argb(
                255,
                thumbRed,
                thumbGreen,
                thumbBlue);
        Paint thumbPaint = this.thumbPaint;
        thumbPaint.setColor(thumbColor);
        float thumbTop = this.thumbTop;
        float thumbRight = currentThumbLeft + thumbSize;
        float thumbBottom = this.thumbBottom;
        RectF thumbRect = this.thumbRect;
        thumbRect.set(currentThumbLeft, thumbTop, thumbRight, thumbBottom);
        canvas.drawRect(thumbRect, thumbPaint);
    }

    // --------------------------------------------------------------------
    // Touch handling
    // --------------------------------------------------------------------

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled switch hands the event to View, so it never toggles.
        if (!isEnabled()) return super.onTouchEvent(event);
        return switch (event.getActionMasked()) {
            // Consuming DOWN is what lets the matching UP arrive here.
            case MotionEvent.ACTION_DOWN -> true;
            // The click fires on any UP, with no check that the finger is still inside the view;
            // CANCEL goes to the default branch and does not toggle.
            case MotionEvent.ACTION_UP -> {
                performClick();
                yield true;
            }
            default -> super.onTouchEvent(event);
        };
    }

    @Override
    public final boolean performClick() {
        if (!isEnabled()) return false;
        // super.performClick runs any click listener and the click sound before the state flips;
        // this is also the path used by accessibility and keyboard clicks.
        super.performClick();
        updateChecked(!isChecked, true);
        return true;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reporting the platform Switch class lets accessibility services announce the view as a
        // switch.
        info.setClassName("android.widget.Switch");
        info.setCheckable(true);
        int checked = isChecked ? 1 : 0;
        // From API 36 the compat helper sets the checked state; on older levels the boolean is set
        // and the int state is also stored in extras under the compat key.
        if (Build.VERSION.SDK_INT >= 36) {
            AccessibilityNodeCompat.setChecked(info, checked);
        } else if (checked == 1 || checked == 2 || checked == 0) {
            info.setChecked(checked == 1);
            info.getExtras().putInt("androidx.view.accessibility.AccessibilityNodeInfoCompat.CHECKED_KEY", checked);
        } else {
            ErrorUtils.fail(
                    Hashing.concatInt("Unknown checked argument: ", checked));
        }
    }
}
