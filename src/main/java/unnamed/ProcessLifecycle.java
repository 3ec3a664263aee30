/*
 * Process-wide LifecycleOwner whose shared instance is made in the static initializer; it turns
 * activity resumes into its own lifecycle events. It counts resumed activities and acts only when
 * the count goes from 0 to 1. On that step it either dispatches ON_RESUME or cancels the
 * delayedOnResume runnable queued on handler.
 */
package unnamed;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import android.os.Handler;

public final class ProcessLifecycle implements LifecycleOwner
{
    public static final ProcessLifecycle instance;
    public boolean pendingResume;
    public boolean stopped;
    public int resumedCount;
    public int startedCount;
    public Handler handler;
    public final LifecycleRegistry lifecycleRegistry;
    public final DispatchTask3 delayedOnResume;
    public final TypedHolder delayedOnStop;
    
    public ProcessLifecycle() {
        this.pendingResume = true;
        this.stopped = true;
        this.lifecycleRegistry = new LifecycleRegistry(this);
        this.delayedOnResume = new DispatchTask3(17, (Object)this);
        this.delayedOnStop = new TypedHolder(7, (Object)this);
    }
    
    static {
        instance = new ProcessLifecycle();
    }
    
    public final void onActivityResumed() {
        ++this.resumedCount;
        if (this.resumedCount == 1) {
            // pendingResume starts true, so the first activity resume dispatches ON_RESUME, and
            // the flag is then cleared.
            if (this.pendingResume) {
                this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                this.pendingResume = false;
            }
            else {
                final Handler handler = this.handler;
                // handler must already be set on this path; a null handler throws
                // NullPointerException here.
                handler.getClass();
                handler.removeCallbacks((Runnable)this.delayedOnResume);
            }
        }
    }
    
    @Override
    public final LifecycleRegistry getLifecycle() {
        return this.lifecycleRegistry;
    }
}
