package unnamed;

/** The event queued for the status panel when a batch of requests has completed. */
public final class CompletionEvent {
    public final CompletionBatch batch;

    public CompletionEvent(CompletionBatch batch) {
        this.batch = batch;
    }
}
