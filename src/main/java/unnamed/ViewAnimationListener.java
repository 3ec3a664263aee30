package unnamed;

import android.animation.ValueAnimator;

/**
 * Listens to a ValueAnimator, copies each frame's value into one alpha field of EmberBannerView
 * and requests a redraw.
 */
public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    // 0 animates the background alpha, anything else the content alpha
    public final int mode;
    public final EmberBannerView view;

    public ViewAnimationListener(EmberBannerView emberBannerView, int i) {
        this.mode = i;
        this.view = emberBannerView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        EmberBannerView emberBannerView = this.view;
        switch (this.mode) {
            case 0:
                // The animated value must be a Float, as from ValueAnimator.ofFloat; any other
                // type throws ClassCastException here.
                Object animatedValue = valueAnimator.getAnimatedValue();
                emberBannerView.backgroundAlpha = ((Float) animatedValue).floatValue();
                // invalidate schedules a redraw so the new alpha shows on the next frame.
                emberBannerView.invalidate();
                break;
            default:
                Object animatedValue2 = valueAnimator.getAnimatedValue();
                emberBannerView.contentAlpha = ((Float) animatedValue2).floatValue();
                emberBannerView.invalidate();
                break;
        }
    }
}
