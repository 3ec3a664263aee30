package unnamed;

/**
 * A function that produces an int-valued result.
 */
public interface IntMapper {

    /**
     * Applies this function to the given argument.
     *
     * @param value the function argument
     * @return the function result
     */
    int toInt(Object value);
}
