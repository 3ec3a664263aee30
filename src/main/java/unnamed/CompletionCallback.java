package unnamed;

/**
 * Told the value a task completed with.
 */
public interface CompletionCallback {
    void onValue(Object value);
}
