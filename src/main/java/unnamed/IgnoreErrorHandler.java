/*
 * Swallows any Throwable it receives and returns Unit.INSTANCE; the shared INSTANCE serves every
 * caller.
 */
package unnamed;

public final class IgnoreErrorHandler implements Payload {

    public static final IgnoreErrorHandler INSTANCE = new IgnoreErrorHandler();

    @Override
    public final Object invoke(Object obj) {
        Throwable error = (Throwable) obj;
        return Unit.INSTANCE;
    }
}
