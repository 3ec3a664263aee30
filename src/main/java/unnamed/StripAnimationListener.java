package unnamed;

import android.animation.ValueAnimator;

/**
 * Animator listener of an EmberStripView: kind 0 moves the fill (progressFraction), kind 1 the
 * pulse (scrollOffset). Each update redraws the strip.
 */
public final class StripAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final EmberStripView view;
    public final int kind;

    public StripAnimationListener(EmberStripView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        if (kind == 0) {
            view.progressFraction = value;
        } else {
            view.scrollOffset = value;
        }
        view.invalidate();
    }
}
