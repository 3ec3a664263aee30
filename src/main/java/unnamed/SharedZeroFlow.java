/*
 * Exposes one counter created at zero, shared through a static field by every user.
 */
package unnamed;

public abstract class SharedZeroFlow {
    public static final BaseRefCounted SHARED_ZERO = CollectionUtils.createCounter(0);
}
