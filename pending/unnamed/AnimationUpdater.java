/*
 * Writes each frame's animated value onto the owner's view, with index fixed at construction
 * choosing the property. Index 0 sets alpha from a Float, 1 sets X and Y scale from one Float, and
 * any other index sets translationY from an Integer. The animator's value type must match the
 * chosen index, or the cast throws.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/** Applies an animated value to the target's view: alpha, scale or vertical offset, picked by [index]. */
public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int index;
    public final AnimationRequest owner;

    public AnimationUpdater(AnimationRequest ct, int i4) {
        this.index = i4;
        this.owner = ct;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (index) {
            case 0: {
                this.owner.view.setAlpha((Float) animation.getAnimatedValue());
                return;
            }
            case 1: {
                float scale = (Float) animation.getAnimatedValue();
                View i = this.owner.view;
                i.setScaleX(scale);
                i.setScaleY(scale);
                return;
            }
            case 2: {
                int offset = (Integer) animation.getAnimatedValue();
                this.owner.view.setTranslationY(offset);
                return;
            }
            // Index 2 and every index above 3 or below 0 take this same vertical-offset path.
            default: {
                int offset = (Integer) animation.getAnimatedValue();
                this.owner.view.setTranslationY(offset);
            }
        }
    }
}
