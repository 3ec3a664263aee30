/*
 * Animator listener whose kind decides what happens when a snackbar animation starts and ends. At
 * the end, kinds 0 and 2 report the view hidden to the AnimationRequest, and kind 1 and any other
 * value report it shown. At the start, kind 1 fades the message and a visible action view in,
 * timed to finish with the slide. Kind 2 fades them out at once, and other kinds fall through to
 * the adapter's default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimationListener extends AnimatorListenerAdapter {
    public final int kind;
    public final AnimationRequest bar;

    public SnackbarAnimationListener(AnimationRequest bar, int kind) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.kind;
        AnimationRequest request = this.bar;
        // Kinds 0 and 2 mean hiding and kind 1 means showing; any unlisted kind is treated as
        // showing.
        switch (i) {
            case 0:
                request.onViewHidden();
                break;
            case 1:
                request.onViewShown();
                break;
            case 2:
                request.onViewHidden();
                break;
            default:
                request.onViewShown();
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        int i = this.kind;
        AnimationRequest request = this.bar;
        switch (i) {
            case 1: {
                SnackbarContentLayout contentLayout = request.contentLayout;
                int slideDuration = request.slideDuration;
                int fadeInDuration = request.fadeInDuration;
                contentLayout.messageView.setAlpha(0.0f);
                // The delay makes the fade finish when the slide does. For example, a slide of 250
                // and a fade of 150 give a delay of 100, so the fade runs from 100 to 250 ms.
                // fadeInDuration must not exceed slideDuration, because ViewPropertyAnimator
                // rejects a negative start delay.
                long duration = fadeInDuration;
                long delay = slideDuration - fadeInDuration;
                contentLayout.messageView.animate().alpha(1.0f).setDuration(duration).setInterpolator(contentLayout.contentInterpolator).setStartDelay(delay).start();
                // 0 is View.VISIBLE. A hidden action view is neither reset nor animated.
                if (contentLayout.actionView.getVisibility() == 0) {
                    contentLayout.actionView.setAlpha(0.0f);
                    contentLayout.actionView.animate().alpha(1.0f).setDuration(duration).setInterpolator(contentLayout.contentInterpolator).setStartDelay(delay).start();
                    break;
                }
                break;
            }
            case 2: {
                SnackbarContentLayout contentLayout = request.contentLayout;
                int fadeOutDuration = request.fadeOutDuration;
                // Alpha is reset to fully opaque first, so the fade-out always starts from 1 even
                // if an earlier animation left it partway.
                contentLayout.messageView.setAlpha(1.0f);
                long duration = fadeOutDuration;
                contentLayout.messageView.animate().alpha(0.0f).setDuration(duration).setInterpolator(contentLayout.contentInterpolator).setStartDelay(0L).start();
                if (contentLayout.actionView.getVisibility() == 0) {
                    contentLayout.actionView.setAlpha(1.0f);
                    contentLayout.actionView.animate().alpha(0.0f).setDuration(duration).setInterpolator(contentLayout.contentInterpolator).setStartDelay(0L).start();
                    return;
                }
                return;
            }
            default:
                // The other kinds need no start-time work.
                super.onAnimationStart(animator);
                break;
        }
    }

    public SnackbarAnimationListener(AnimationRequest bar, int flags, int kind) {
        this.kind = kind;
        this.bar = bar;
    }
}
