package unnamed;

/**
 * Represents a function that accepts a single input argument and returns no result.
 */
public interface ResultConsumer {

    /**
     * Performs this operation on the given argument.
     *
     * @param value the input argument
     */
    void accept(Object value);
}
