package unnamed;

/** One event, handed to each listener in turn. */
public interface Event2 {
    void accept(Object listener);
}
