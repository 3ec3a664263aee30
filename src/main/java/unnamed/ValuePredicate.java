package unnamed;

/**
 * A yes/no test on a value.
 */
public interface ValuePredicate {
    boolean apply(Object input);
}
