/*
 * Gives code that expects a one-argument function a way to get an iterator from a sequence,
 * through the single shared INSTANCE.
 */
package unnamed;

import kotlin.sequences.Sequence;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

/**
 * Function reference to Sequence.iterator(). Any other argument type fails the cast in invoke.
 */
public final class IteratorReference extends FunctionReferenceImpl implements Function1 {
    /**
     * The arguments describe the referenced member to Kotlin reflection: arity 1, owner Sequence,
     * name iterator, its JVM signature and flags 0.
     */
    public static final IteratorReference INSTANCE = new IteratorReference(1, Sequence.class, "iterator", "iterator()Ljava/util/Iterator;", 0);

    @Override
    public final Object invoke(Object obj) {
        Sequence source = (Sequence) obj;
        return source.iterator();
    }

    public IteratorReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
