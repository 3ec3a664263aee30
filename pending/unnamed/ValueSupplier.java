package unnamed;

/**
 * A single-method value source that is also an Invocable.
 */
public interface ValueSupplier extends Invocable {
    Object get();
}
