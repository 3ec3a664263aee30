/*
 * Handles two message kinds for a sliding view: what 0 attaches the view if needed and shows it,
 * and what 1 dismisses it, with the dismiss event carried in arg1. Both read an AnimationRequest
 * from message.obj, which holds the view, its target parent, the interpolators and the durations.
 * Showing waits for layout by setting a pending flag on the request. Dismissal skips animation and
 * finishes at once when spoken-feedback accessibility services may be on or the view is not
 * visible.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public final class AnimationHandlerCallback implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        if (what == 0) {
            AnimationRequest request = (AnimationRequest) message.obj;
            SlidingView view = request.view;
            // Attach the view to its parent first if it is not attached yet
            if (view.getParent() == null) {
                view.getLayoutParams();
                ViewGroup targetParent = request.targetParent;
                view.addingToParent = true;
                targetParent.addView(view);
                view.addingToParent = false;
                request.onViewAdded();
                // The newly attached view is set to INVISIBLE (4), so it stays hidden until
                // showView runs.
                view.setVisibility(4);
            }
            if (view.isLaidOut()) {
                request.showView();
            } else {
                // Before layout the view has no measured size, so the show is deferred by flagging
                // the request rather than calling showView now.
                request.pendingShow = true;
            }
        } else {
            // Returning false for any other code lets the Handler fall through to its own
            // handleMessage.
            if (what != 1) {
                return false;
            }
            AnimationRequest request = (AnimationRequest) message.obj;
            int event = message.arg1;
            SlidingView view = request.view;
            AccessibilityManager accessibilityManager = request.accessibilityManager;
            List<AccessibilityServiceInfo> services;
            // Feedback type 1 is spoken feedback, and a null service list is treated like a
            // non-empty one, so in both cases the request finishes without an animation.
            if (accessibilityManager != null && ((services = accessibilityManager.getEnabledAccessibilityServiceList(1)) == null || !services.isEmpty())) {
                request.finish();
            } else if (view.getVisibility() == 0) {
                ValueAnimator valueAnimator;
                // Mode 1 animates a float from 1 to 0 with the show interpolator and duration;
                // every other mode slides the view instead.
                if (view.getAnimationMode() == 1) {
                    valueAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
                    valueAnimator.setInterpolator(request.showInterpolator);
                    valueAnimator.addUpdateListener(new AnimationUpdater(request, 0));
                    valueAnimator.setDuration(request.duration);
                    valueAnimator.addListener(new SnackbarAnimationListener(request, event, 0));
                    valueAnimator.start();
                } else {
                    valueAnimator = new ValueAnimator();
                    View target = request.view;
                    int height = target.getHeight();
                    ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                    // The slide distance is the height plus the bottom margin when the params
                    // carry margins; for example, height 120 and bottomMargin 16 animate from 0 to
                    // 136.
                    int distance = height;
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        distance = height + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
                    }
                    valueAnimator.setIntValues(new int[]{0, distance});
                    valueAnimator.setInterpolator(request.hideInterpolator);
                    valueAnimator.setDuration(request.hideDuration);
                    valueAnimator.addListener(new SnackbarAnimationListener(request, event, 2));
                    valueAnimator.addUpdateListener(new AnimationUpdater(request, 3));
                    valueAnimator.start();
                }
            } else {
                // A view that is not VISIBLE is finished directly, with no animation.
                request.finish();
            }
        }
        return true;
    }
}
