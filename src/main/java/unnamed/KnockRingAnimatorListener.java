package unnamed;

import android.animation.ValueAnimator;

/**
 * Redraws a knock ring as its animators run: kind 0 moves the shown fill to the animated value,
 * kind 1 (the knock sweep) only redraws.
 */
public final class KnockRingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final KnockRingView view;
    public final int kind;

    public KnockRingAnimatorListener(KnockRingView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 0) {
            view.displayedFraction = ((Number) animation.getAnimatedValue()).floatValue();
        }
        view.invalidate();
    }
}
