/*
 * Animator listener with behaviour chosen by variant. Variant 0 treats the target as a flag that
 * cancel sets, so the end callback fades out the hold-to-confirm view only when the animation was
 * not cancelled. Any variant other than 0 forwards end and cancel to the target's hooks, but only
 * variant 1 forwards start; every other variant passes start to the adapter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationCallbacks extends AnimatorListenerAdapter {
    public final int variant;
    public final Object target;
    public final View view;

    public AnimationCallbacks(Object target, View view, int variant) {
        this.variant = variant;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.variant) {
            case 0:
                // getClass() only forces a null check on the animator before the flag is touched.
                animator.getClass();
                ((ActionFlag) this.target).value = true;
                break;
            default:
                ((AnimationHooks) this.target).onCancel();
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.variant) {
            case 0:
                animator.getClass();
                // Nothing here resets the flag, so once cancel has set it, later end callbacks on
                // this listener skip the fade-out too.
                if (!((ActionFlag) this.target).value) {
                    ((HoldToConfirmButton) this.view).fadeOut();
                }
                break;
            default:
                ((AnimationHooks) this.target).onEnd();
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.variant) {
            case 1:
                ((AnimationHooks) this.target).onStart();
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
