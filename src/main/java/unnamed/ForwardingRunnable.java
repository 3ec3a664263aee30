package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * The delayed steps of a touch on a view that forwards drags to its popup: kind 0 (after the tap
 * timeout) keeps the parent from taking the gesture, kind 1 (after the long-press delay) starts
 * forwarding when the popup opens, and cancels the gesture on the view.
 */
public final class ForwardingRunnable implements Runnable {
    public final PopupForwardingListener owner;
    public final int kind;

    public ForwardingRunnable(PopupForwardingListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View view = owner.view;
        ViewParent parent = view.getParent();
        if (kind == 0) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return;
        }
        owner.cancelPending();
        // A view that handles long presses itself keeps them.
        if (!view.isEnabled() || view.isLongClickable() || !owner.onForwardingStarted()) {
            return;
        }
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
        view.onTouchEvent(cancel);
        cancel.recycle();
        owner.forwarding = true;
    }
}
