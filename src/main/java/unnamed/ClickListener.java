package unnamed;

/**
 * A function from one value to another. Implementers write it under either name; each falls back
 * on the other.
 */
public interface ClickListener {
    default Object transform(Object input) {
        return apply_2(input);
    }

    default Object apply_2(Object input) {
        return transform(input);
    }
}
