package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Function reference to IterableSource.iterator(). Any other argument type fails the cast in b.
 */
public final class IteratorReference extends FunctionAdapter implements Function1 {
    /**
     * Shared instance; it holds no per-call state.
     */
    public static final IteratorReference INSTANCE = new IteratorReference(1, IterableSource.class, "iterator", "iterator()Ljava/util/Iterator;", 0);

    @Override
    public final Object b(Object obj) {
        IterableSource source = (IterableSource) obj;
        return source.iterator();
    }

    public IteratorReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
