package unnamed;

/**
 * The action of a button until its real one is set: the alarm editor's CONFIRM does nothing
 * before a dry run has given it the rule to save.
 */
public final class DefaultAction implements ValueSupplier {
    public final int kind;

    public DefaultAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        return kotlin.Unit.INSTANCE;
    }
}
