package unnamed;

/**
 * A value handed from the background thread to the main executor. Kind 0 stores a new audio
 * session id as the main thread's copy in an AudioSessionTracker.
 */
public final class PostedUpdate implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public PostedUpdate(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            ((AudioSessionTracker) target).mainSessionId = value;
        }
    }
}
