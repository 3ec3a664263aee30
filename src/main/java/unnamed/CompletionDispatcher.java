package unnamed;

/** Passes completed batches on to the status panel's queue. */
public final class CompletionDispatcher {
    public final EcuStatusPanel statusPanel;

    public CompletionDispatcher(EcuStatusPanel statusPanel) {
        this.statusPanel = statusPanel;
    }
}
