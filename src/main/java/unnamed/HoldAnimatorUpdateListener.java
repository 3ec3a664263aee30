/*
 * Animator callback that copies a running float animation value into a HoldToConfirmButton and
 * invalidates the button so its next draw uses the new value.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class HoldAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int $id;
    public final HoldToConfirmButton this$0;

    public /* synthetic */ HoldAnimatorUpdateListener(HoldToConfirmButton holdToConfirmButton, int id) {
        this.$id = id;
        this.this$0 = holdToConfirmButton;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int id = this.$id;
        HoldToConfirmButton holdToConfirmButton = this.this$0;
        // Ids 0 and 1 both drive pressProgress; any other id drives fillAlpha.
        switch (id) {
            case 0:
                valueAnimator.getClass();
                Object animatedValue = valueAnimator.getAnimatedValue();
                // The animated value must be a non-null Float: null fails the getClass check, and
                // any other type fails the cast with ClassCastException.
                animatedValue.getClass();
                holdToConfirmButton.pressProgress = ((Float) animatedValue).floatValue();
                // Without invalidate, the view would keep showing the old progress until something
                // else redraws it.
                holdToConfirmButton.invalidate();
                break;
            case 1:
                valueAnimator.getClass();
                Object animatedValue2 = valueAnimator.getAnimatedValue();
                animatedValue2.getClass();
                holdToConfirmButton.pressProgress = ((Float) animatedValue2).floatValue();
                holdToConfirmButton.invalidate();
                break;
            default:
                valueAnimator.getClass();
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                animatedValue3.getClass();
                holdToConfirmButton.fillAlpha = ((Float) animatedValue3).floatValue();
                holdToConfirmButton.invalidate();
                break;
        }
    }
}
