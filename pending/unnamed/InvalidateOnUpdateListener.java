/*
 * Makes the parent of the delegate's animated view redraw on every animation frame, so drawing
 * outside the child's own bounds stays current.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class InvalidateOnUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final MessageFactoryDelegate delegate;

    public InvalidateOnUpdateListener(MessageFactoryDelegate messageFactoryDelegate, View view) {
        this.delegate = messageFactoryDelegate;
        this.view = view;
    }

    /**
     * The redraw target comes from delegate.impl, not the view field. That impl must be an
     * AnimationImpl whose view already has a View parent, or the casts fail.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((View) ((AnimationImpl) this.delegate.impl).view.getParent()).invalidate();
    }
}
