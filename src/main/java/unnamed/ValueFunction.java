package unnamed;

/** A synchronous step of a future chain: maps a finished input's value to the next value. */
public interface ValueFunction extends ClickListener {
    Object applyFunction(Object input);

    @Override
    default Object transform(Object input) {
        return applyFunction(input);
    }
}
