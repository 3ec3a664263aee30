package unnamed;

/** A load or recording error with its message and cause. */
public final class EventInfo extends Exception {
    public EventInfo(String message, Throwable cause) {
        super(message, cause);
    }
}
