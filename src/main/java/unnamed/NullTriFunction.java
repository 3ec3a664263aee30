/*
 * Shared TripleFunction whose apply ignores its arguments and always returns null.
 */
package unnamed;

public final class NullTriFunction implements TripleFunction {

    public static final NullTriFunction INSTANCE = new NullTriFunction();

    @Override
    public final Object apply(Object p1, Object p2, Object p3) {
        return null;
    }
}
