package unnamed;

public final class ScopeCloseable implements AutoCloseable, Provider {
    public final CoroutineContext2 scope;

    public ScopeCloseable(CoroutineContext2 scope) {
        this.scope = scope;
    }

    /**
     * Cancels the scope's Job if there is one. A scope without a Job makes this a no-op, and
     * repeated calls only cancel again.
     */
    @Override
    public final void close() {
        EcuLink key = EcuLink.JOB_KEY;
        Job job = (Job) this.scope.get(key);
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override
    public final CoroutineContext2 getMetadata() {
        return this.scope;
    }
}
