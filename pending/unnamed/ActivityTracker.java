/*
 * Watches lifecycle callbacks for one activity instance and records, in its flags, whether that
 * instance was started and whether it was destroyed. When a paused activity arrives after
 * destruction, with no start seen and nothing yet handled, its reflectively read token is compared
 * with trackedToken and its hash with the stored one. On a match a TaskRunnable3 is posted to the
 * front of the main handler's queue. Setting handled and clearing the token then stops any repeat.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
    /**
     * Captured at construction so onActivityPaused can still compare hashes after
     * onActivityDestroyed has cleared the activity reference.
     */
    public final int activityHash;
    public Activity activity;
    public boolean started = false;
    public boolean destroyed = false;
    public boolean handled = false;
    public Object trackedToken;
    
    public ActivityTracker(final Activity activity) {
        this.activity = activity;
        this.activityHash = activity.hashCode();
    }
    
    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
    }
    
    @Override
    public final void onActivityDestroyed(final Activity o) {
        if (this.activity == o) {
            this.activity = null;
            this.destroyed = true;
        }
    }
    
    @Override
    public final void onActivityPaused(final Activity o) {
        // Acts only once the tracked activity is destroyed, only if it was never started, and only
        // until the first successful post.
        if (this.destroyed && !this.handled && !this.started) {
            final Object token = this.trackedToken;
            try {
                final Object value = ActivityRegistry.tokenField.get(o);
                // Identity comparison: the token read from the paused activity must be the very
                // object held in trackedToken.
                if (value != token) {
                    return;
                }
                if (o.hashCode() == this.activityHash) {
                    final Object value2 = ActivityRegistry.mainThreadField.get(o);
                    // Posting at the front of the queue runs the task ahead of messages already
                    // waiting on the main handler.
                    ActivityRegistry.mainHandler.postAtFrontOfQueue(new TaskRunnable3(value2, 2, value));
                    this.handled = true;
                    this.trackedToken = null;
                }
            }
            catch (final Throwable e) {
                // reflective access failed; the activity is left as it is
            }
        }
    }
    
    @Override
    public final void onActivityResumed(final Activity activity) {
    }
    
    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
    }
    
    @Override
    public final void onActivityStarted(final Activity activity) {
        if (this.activity == activity) {
            this.started = true;
        }
    }
    
    @Override
    public final void onActivityStopped(final Activity activity) {
    }
}
