/*
 * Ties a coroutine scope to an Android Lifecycle. The Job in the scope's context is cancelled at
 * construction if the lifecycle is already destroyed. It is also cancelled on a later state change
 * that finds the lifecycle destroyed, and then the observer removes itself. Nothing here adds it
 * as an observer, so the state-change path runs only after the creator registers it.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.Lifecycle;
import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class DestroyAwareObserver implements TrackCallback, CoroutineScope {
    public final Lifecycle lifecycle;
    public final CoroutineContext owner;

    public DestroyAwareObserver(final Lifecycle lifecycleRegistry, final CoroutineContext coroutineContext) {
        super();
        // Calling getClass on the context throws on null before any field is stored.
        coroutineContext.getClass();
        this.lifecycle = lifecycleRegistry;
        this.owner = coroutineContext;
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            final Job job = (Job) coroutineContext.get(Job.Key);
            if(job != null) job.cancel(null);
        }
    }

    @Override  // kotlinx.coroutines.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return this.owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // DESTROYED is the lowest Lifecycle.State, so this comparison holds only in that state.
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            Job job = (Job) owner.get(Job.Key);
            if(job != null) job.cancel(null);
        }
    }
}
