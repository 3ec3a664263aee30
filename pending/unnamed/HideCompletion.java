/*
 * Runs when an action bar animation ends. Action 0 finishes hiding the container; any other value
 * only clears the current animation and requests layout. Hiding resets the content and container
 * translations when hide-on-content-scroll is on. It then hides the container, clears
 * transitioning and the animation, and delivers a pending destroy callback. Finally it asks the
 * overlay, if present, to reapply insets.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class HideCompletion extends AnimationEndCallback {
    public final int actionType;
    public final ActionBarImpl owner;

    public HideCompletion(ActionBarImpl actionBar, int action) {
        super();
        this.actionType = action;
        this.owner = actionBar;
    }

    @Override
    public final void run() {
        int action = this.actionType;
        ActionBarImpl actionBar = this.owner;
        switch (action) {
            // 0: the container finished hiding
            case 0:
                if (actionBar.hideOnContentScroll) {
                    View view = actionBar.contentView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        actionBar.containerView.setTranslationY(0.0f);
                    }
                }
                // 8 is View.GONE, so the hidden container no longer takes up space.
                actionBar.containerView.setVisibility(8);
                actionBar.containerView.setTransitioning(false);
                actionBar.currentAnimation = null;
                // The mode and callback are cleared after the call so the destroy notification is
                // delivered once.
                ClientApi client = actionBar.pendingDestroyCallback;
                if (client != null) {
                    client.onDestroyed(actionBar.pendingDestroyMode);
                    actionBar.pendingDestroyMode = null;
                    actionBar.pendingDestroyCallback = null;
                }
                View overlay = actionBar.overlayLayout;
                if (overlay != null) {
                    WeakHashMap weakHashMap = ViewHelpers.animators;
                    overlay.requestApplyInsets();
                    return;
                }
                return;
            default:
                actionBar.currentAnimation = null;
                actionBar.containerView.requestLayout();
                return;
        }
    }
}
