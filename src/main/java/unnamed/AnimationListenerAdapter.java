/*
 * Adapts animation callbacks in two modes chosen by constructor: mode 0 drives one view's
 * visibility, and mode 1 counts the end events of an animator group and reports start and end to
 * the group's listener once per run.
 */
package unnamed;

import android.view.View;

public final class AnimationListenerAdapter extends BaseAnimationCallback {
    public final int kind;
    public final Object target;
    /**
     * In mode 0 this records a cancel; in mode 1 it instead records that start was already
     * forwarded.
     */
    public boolean wasCanceled;
    /**
     * Mode 0: the visibility applied at the end. Mode 1: how many animators have ended in the
     * current run.
     */
    public int value;

    public AnimationListenerAdapter(AnimatedView animatedView, int i) {
        this.kind = 0;
        this.target = animatedView;
        this.value = i;
        this.wasCanceled = false;
    }

    @Override
    public void onAnimationCancel() {
        switch (this.kind) {
            case 0:
                this.wasCanceled = true;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                if (!this.wasCanceled) {
                    ((AnimatedView) obj).view.setVisibility(this.value);
                    return;
                }
                return;
            default:
                int ended = this.value + 1;
                this.value = ended;
                AnimatorGroup group = (AnimatorGroup) obj;
                // With three animators, the third end brings the count to 3 and finishes the run;
                // the counters then reset so the group can run again.
                if (ended == group.animators.size()) {
                    AnimationCallback listener = group.listener;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    this.value = 0;
                    this.wasCanceled = false;
                    group.running = false;
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationStart() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((AnimatedView) obj).view.setVisibility(View.VISIBLE);
                return;
            default:
                // Only the first start of a run reaches the listener, since every animator in the
                // group reports its own start.
                if (!this.wasCanceled) {
                    this.wasCanceled = true;
                    AnimationCallback listener = ((AnimatorGroup) obj).listener;
                    if (listener != null) {
                        listener.onAnimationStart();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public AnimationListenerAdapter(AnimatorGroup group) {
        this.kind = 1;
        this.target = group;
        this.wasCanceled = false;
        this.value = 0;
    }
}
