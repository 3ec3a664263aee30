package unnamed;

/** The next asynchronous step of a future chain: turns a finished input's value into a new future. */
public interface Action {
    ListenableResult apply(Object input) throws Exception;
}
