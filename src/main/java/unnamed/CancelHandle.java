package unnamed;

/** Cancels a scheduled task (ThrottledSender's pending flush). */
public interface CancelHandle {
    void cancel();
}
