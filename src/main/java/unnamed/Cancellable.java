package unnamed;

/** Something started that can still be called off (a posted task, a capture in flight). */
public interface Cancellable {
    void cancel();
}
