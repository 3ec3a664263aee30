package unnamed;

import android.animation.ValueAnimator;

/**
 * Animator listener of a StatusNumeralView: kind 0 drives the danger pulse (pulseScale), kind 1
 * the tone change (flashProgress). Each update redraws the view.
 */
public final class ViewRedrawListener implements ValueAnimator.AnimatorUpdateListener {
    public final StatusNumeralView view;
    public final int kind;

    public ViewRedrawListener(StatusNumeralView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        if (kind == 0) {
            view.pulseScale = value;
        } else {
            view.flashProgress = value;
        }
        view.invalidate();
    }
}
