package unnamed;

import kotlin.Function;

/**
 * A single-method value source that is also a kotlin.Function.
 */
public interface ValueSupplier extends Function {
    Object get();
}
