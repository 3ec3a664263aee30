package unnamed;

/** A source of one current value (a sensor reading that a snapshot takes); the same as ValueSupplier. */
public interface ValueSource extends ValueSupplier {
}
