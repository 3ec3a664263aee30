package unnamed;

/**
 * Supplies, on first use, the object that follows the torch state for its owner.
 */
public final class TorchStateCallback implements ValueSupplier {
    public final int kind;
    public final Object owner;

    public TorchStateCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object get() {
        return owner;
    }
}
