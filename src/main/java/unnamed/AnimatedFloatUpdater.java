/*
 * Animator listener for four custom views. On every frame it copies the animator's Float value
 * into the field that kind selects, then requests a redraw so the view draws the latest fraction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.ecupulse.app.ui.ember.ConnectionDotView;

public final class AnimatedFloatUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View view;

    public AnimatedFloatUpdater(View view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // kind must match the view's class. A wrong pairing throws ClassCastException on the first
        // frame, as does an animator whose values are not Floats.
        switch (kind) {
            case 0:
                ConnectionDotView statusDotView = (ConnectionDotView) view;
                int defaultColorIndex = ConnectionDotView.DEFAULT_COLOR_INDEX;
                Object animatedValue = valueAnimator.getAnimatedValue();
                statusDotView.pulseFraction = ((Float) animatedValue).floatValue();
                statusDotView.invalidate();
                return;
            case 1:
                StateUpdater stateView = (StateUpdater) view;
                stateView.animatedFraction = (Float) valueAnimator.getAnimatedValue();
                // Only the invalidRect area is redrawn, not the whole view.
                stateView.invalidate(stateView.invalidRect);
                return;
            case 2:
                EmberSwitch emberSwitch = (EmberSwitch) view;
                Object animatedValue2 = valueAnimator.getAnimatedValue();
                emberSwitch.animationProgress = ((Float) animatedValue2).floatValue();
                emberSwitch.invalidate();
                return;
            // Any kind other than 0, 1 or 2, negative values included, lands here.
            default:
                RangeBarView progressView = (RangeBarView) view;
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                progressView.progress = ((Float) animatedValue3).floatValue();
                progressView.invalidate();
                return;
        }
    }
}
