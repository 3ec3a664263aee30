package unnamed;

/** A player operation that did not finish within its time limit. */
public final class TimeoutEvent extends RuntimeException {
    public final int operation;
    public final long timeoutMs;

    public TimeoutEvent(int operation, long timeoutMs) {
        super("Player operation " + operation + " timed out after " + timeoutMs + " ms");
        this.operation = operation;
        this.timeoutMs = timeoutMs;
    }
}
