/*
 * Watches touches on an anchor view and, once a drag leaves the view's bounds plus the touch slop,
 * hands the rest of the gesture to a popup that a subclass supplies. Before forwarding, onTouch
 * records the first pointer, posts two ForwardingRunnable callbacks, and removes them on up,
 * cancel or a drag outside. Once onForwardingStarted agrees, the anchor receives a synthetic
 * cancel, and later events are moved into the popup view's coordinates and passed to
 * onForwardedEvent. The forwarding flag carries state between calls, and detaching from the window
 * clears it.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class PopupForwardingListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public int activePointerId;
    public boolean forwarding;
    public final int longPressTimeout;
    public ForwardingRunnable longPressRunnable;
    public final float touchSlop;
    public final int tapTimeout;
    public ForwardingRunnable tapRunnable;
    public final int[] tmpLocation = new int[2];
    public final View view;

    public PopupForwardingListener(View view) {
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = (float) ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        int tapTimeout2 = ViewConfiguration.getTapTimeout();
        this.tapTimeout = tapTimeout2;
        // The delay for the second callback is the midpoint of the long-press and tap timeouts, so
        // 500 ms and 100 ms give 300 ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout2) / 2;
    }

    /**
     * Removes whichever callbacks exist; a null runnable means it was never created.
     */
    public final void cancelPending() {
        ForwardingRunnable longPress = this.longPressRunnable;
        View view2 = this.view;
        if (longPress != null) {
            view2.removeCallbacks(longPress);
        }
        ForwardingRunnable tap = this.tapRunnable;
        if (tap != null) {
            view2.removeCallbacks(tap);
        }
    }

    public abstract DialogHandle getPopup();

    public abstract boolean onForwardingStarted();

    /**
     * Returns true by default, so onTouch ends forwarding once the popup stops taking events; an
     * override that returns false keeps forwarding on.
     */
    public boolean dismissPopup() {
        DialogHandle popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }

    @Override
    public final boolean onTouch(View view2, MotionEvent motionEvent) {
        boolean wasForwarding = this.forwarding;
        View view3 = this.view;
        boolean nowForwarding;
        if (wasForwarding) {
            boolean forwarded = false;
            DialogHandle popup = getPopup();
            if (popup != null && popup.isShowing()) {
                DialogController popupView = popup.getController();
                if (popupView != null && popupView.isShown()) {
                    MotionEvent obtainNoHistory = MotionEvent.obtainNoHistory(motionEvent);
                    int[] location = this.tmpLocation;
                    view3.getLocationOnScreen(location);
                    // Adding the anchor's screen position and subtracting the popup view's turns
                    // anchor-local into popup-local coordinates. With the anchor at (100, 200),
                    // the popup at (50, 300) and a touch at (10, 10), the result is (60, -90).
                    obtainNoHistory.offsetLocation((float) location[0], (float) location[1]);
                    popupView.getLocationOnScreen(location);
                    obtainNoHistory.offsetLocation((float) (-location[0]), (float) (-location[1]));
                    boolean handled = popupView.onForwardedEvent(obtainNoHistory, this.activePointerId);
                    obtainNoHistory.recycle();
                    int actionMasked = motionEvent.getActionMasked();
                    // Masked actions 1 (up) and 3 (cancel) end forwarding even when the popup
                    // handled them.
                    forwarded = handled && actionMasked != 1 && actionMasked != 3;
                }
            }
            nowForwarding = forwarded || !dismissPopup();
        } else {
            boolean startForwarding = false;
            if (view3.isEnabled()) {
                int actionMasked2 = motionEvent.getActionMasked();
                if (actionMasked2 != 0) {
                    if (actionMasked2 != 1) {
                        if (actionMasked2 != 2) {
                            if (actionMasked2 == 3) {
                                cancelPending();
                            }
                        } else {
                            // Only the pointer recorded on down is followed; if it is absent from
                            // this event the index is negative and the move is ignored.
                            int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                            if (findPointerIndex >= 0) {
                                float x = motionEvent.getX(findPointerIndex);
                                float y = motionEvent.getY(findPointerIndex);
                                float f = this.touchSlop;
                                float f2 = -f;
                                boolean outside;
                                // A point counts as inside when it lies within the view's size
                                // widened by the slop on every side. With width 200 and slop 8, x
                                // from -8 up to just under 208 is inside and x = 208 is outside.
                                if (x >= f2 && y >= f2 && x < ((float) (view3.getRight() - view3.getLeft())) + f && y < ((float) (view3.getBottom() - view3.getTop())) + f) {
                                    outside = false;
                                } else {
                                    outside = true;
                                }
                                if (outside) {
                                    cancelPending();
                                    // Stops ancestors from intercepting the rest of the gesture
                                    // before the subclass is asked to start forwarding.
                                    view3.getParent().requestDisallowInterceptTouchEvent(true);
                                    if (onForwardingStarted()) {
                                        startForwarding = true;
                                    }
                                }
                            }
                        }
                    } else {
                        cancelPending();
                    }
                } else {
                    // Action 0 is down: the first pointer's id is kept for moves and forwarding,
                    // and the two callbacks are created once and reposted on every down.
                    this.activePointerId = motionEvent.getPointerId(0);
                    if (this.tapRunnable == null) {
                        this.tapRunnable = new ForwardingRunnable(this, 0);
                    }
                    view3.postDelayed(this.tapRunnable, (long) this.tapTimeout);
                    if (this.longPressRunnable == null) {
                        this.longPressRunnable = new ForwardingRunnable(this, 1);
                    }
                    view3.postDelayed(this.longPressRunnable, (long) this.longPressTimeout);
                }
            }
            nowForwarding = startForwarding;
            if (nowForwarding) {
                // Cancel the gesture on the source view once forwarding starts
                long uptimeMillis = SystemClock.uptimeMillis();
                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                view3.onTouchEvent(obtain);
                obtain.recycle();
            }
        }
        this.forwarding = nowForwarding;
        // Returns true while forwarding and also on the event that ended it, so the anchor
        // consumes that last event too.
        return nowForwarding || wasForwarding;
    }

    @Override
    public final void onViewAttachedToWindow(View view2) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view2) {
        // -1 marks that no pointer is tracked, and the posted tap callback is removed.
        this.forwarding = false;
        this.activePointerId = -1;
        ForwardingRunnable tap = this.tapRunnable;
        if (tap != null) {
            this.view.removeCallbacks(tap);
        }
    }
}
