package unnamed;

/**
 * Tracks the audio session id that the player uses, with one copy read on the main executor's
 * thread and one on the background executor's thread (DispatchTask3 opcode 0 keeps them in step).
 */
public final class AudioSessionTracker {
    public final Object mainExecutor;
    public final Object backgroundExecutor;
    public volatile Object mainSessionId = 0;
    public volatile Object backgroundSessionId = 0;

    public AudioSessionTracker(Object mainExecutor, Object backgroundExecutor) {
        this.mainExecutor = mainExecutor;
        this.backgroundExecutor = backgroundExecutor;
    }
}
