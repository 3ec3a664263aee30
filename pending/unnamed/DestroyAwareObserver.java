package unnamed;

/**
 * Cancels the owner context's job once its lifecycle reaches DESTROYED.
 */
public final class DestroyAwareObserver implements TrackCallback, Provider {
    public final LifecycleImpl lifecycle;
    public final CoroutineContext2 owner;

    public DestroyAwareObserver(final LifecycleImpl lifecycleRegistry, final CoroutineContext2 coroutineContext) {
        super();
        coroutineContext.getClass();
        this.lifecycle = lifecycleRegistry;
        this.owner = coroutineContext;
        // A lifecycle already destroyed at construction cancels the job at once. A context without
        // a job is left alone.
        if (lifecycleRegistry.state == LifecycleState2.DESTROYED) {
            final CancellableJob job = (CancellableJob) coroutineContext.get(ContextKeys.JOB);
            if(job != null) job.cancel(null);
        }
    }

    @Override  // unnamed.Provider
    public final CoroutineContext2 getMetadata() {
        return this.owner;
    }

    @Override
    public final void onEventReceived(LifecycleHost source, LifecycleEvent event) {
        // True for DESTROYED and any state ordered before it. The observer then unregisters itself
        // before cancelling.
        if (lifecycle.state.compareTo(LifecycleState2.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            CancellableJob job = (CancellableJob) owner.get(ContextKeys.JOB);
            if(job != null) job.cancel(null);
        }
    }
}
