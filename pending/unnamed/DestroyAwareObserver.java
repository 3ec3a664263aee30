package unnamed;

import androidx.lifecycle.Lifecycle;
import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Cancels the owner context's job once its lifecycle reaches DESTROYED.
 */
public final class DestroyAwareObserver implements TrackCallback, CoroutineScope {
    public final LifecycleImpl lifecycle;
    public final CoroutineContext owner;

    public DestroyAwareObserver(final LifecycleImpl lifecycleRegistry, final CoroutineContext coroutineContext) {
        super();
        coroutineContext.getClass();
        this.lifecycle = lifecycleRegistry;
        this.owner = coroutineContext;
        // A lifecycle already destroyed at construction cancels the job at once. A context without
        // a job is left alone.
        if (lifecycleRegistry.state == LifecycleState2.DESTROYED) {
            final Job job = (Job) coroutineContext.get(ContextKeys.JOB);
            if(job != null) job.cancel(null);
        }
    }

    @Override  // kotlinx.coroutines.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return this.owner;
    }

    @Override
    public final void onEventReceived(LifecycleHost source, Lifecycle.Event event) {
        // True for DESTROYED and any state ordered before it. The observer then unregisters itself
        // before cancelling.
        if (lifecycle.state.compareTo(LifecycleState2.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            Job job = (Job) owner.get(ContextKeys.JOB);
            if(job != null) job.cancel(null);
        }
    }
}
