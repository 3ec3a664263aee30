/*
 * Lifecycle observer for a HostActivity whose behaviour is picked by kind. Kind 0 cancels queued
 * input events when the activity stops. Kind 1 tears down per-activity state on destroy. Any other
 * kind sets up the activity's store on the first event it receives and then unregisters itself.
 * Each instance serves one kind, so an activity that needs all three behaviours registers three
 * instances.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class ActivityLifecycleHandler implements TrackCallback {
    // Selects which activity hook this observer serves
    public final int kind;
    public final HostActivity activity;

    public ActivityLifecycleHandler(HostActivity hostActivity, int kind) {
        this.kind = kind;
        this.activity = hostActivity;
    }

    @Override // unnamed.TrackCallback
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycleEvent) {
        View view = null;
        switch (this.kind) {
            case 0:
                // Only ON_STOP matters here; every other event returns before the window is
                // touched.
                if (lifecycleEvent != Lifecycle.Event.ON_STOP) {
                    return;
                }
                Window window = this.activity.getWindow();
                if (window != null) {
                    // peekDecorView does not create a decor view, so a window that never inflated
                    // one gives null and nothing is cancelled.
                    view = window.peekDecorView();
                }
                if (view != null) {
                    view.cancelPendingInputEvents();
                    return;
                }
                return;
            case 1:
                if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
                    // The context held by contextHelper is released on every destroy, including
                    // one caused by a configuration change.
                    this.activity.contextHelper.context = null;
                    HostActivity hostActivity = this.activity;
                    // A destroy caused by a configuration change keeps the store, so the recreated
                    // activity can recover it through the default branch; only a final destroy
                    // clears it.
                    if (!hostActivity.isChangingConfigurations()) {
                        hostActivity.getStore().clear();
                    }
                    FrameDrawListener frameDrawListener = hostActivity.frameDrawListener;
                    Activity ownerActivity = frameDrawListener.activity;
                    // The listener is registered on the decor view both as a posted Runnable and
                    // as a draw listener, so both registrations are removed.
                    ownerActivity.getWindow().getDecorView().removeCallbacks(frameDrawListener);
                    ownerActivity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(frameDrawListener);
                    return;
                }
                return;
            default:
                // Runs on whatever event arrives first, with no event check. An existing store is
                // kept. Otherwise it is taken from the object carried across the last
                // configuration change, and a fresh Callback is made when that gives nothing.
                HostActivity host = this.activity;
                if (host.store == null) {
                    TargetHolder targetHolder = (TargetHolder) host.getLastNonConfigurationInstance();
                    if (targetHolder != null) {
                        host.store = targetHolder.store;
                    }
                    if (host.store == null) {
                        host.store = new Callback();
                    }
                }
                // Removing itself makes this a one-shot initializer, so later events never reach
                // it.
                host.lifecycle.removeObserver(this);
                return;
        }
    }
}
