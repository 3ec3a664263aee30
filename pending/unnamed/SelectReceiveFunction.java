/*
 * A singleton Kotlin function reference of arity 3, pointing at
 * ConnectProgress.processResultSelectReceive. apply returns its third argument unchanged, unless
 * that argument is JobStates.CLOSED. In that case it throws the ConnectProgress's closedException.
 * The second argument is not read.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class SelectReceiveFunction extends FunctionReferenceImpl implements TripleFunction {
    /**
     * The arity is 3 because apply takes three arguments, even though the recorded signature lists
     * two Object parameters.
     */
    public static final SelectReceiveFunction INSTANCE = new SelectReceiveFunction(3, ConnectProgress.class, "processResultSelectReceive", "processResultSelectReceive(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public SelectReceiveFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object apply(Object p0, Object p1, Object p2) {
        try {
            ConnectProgress connectProgress = (ConnectProgress) p0;
            AtomicLongFieldUpdater atomicLongFieldUpdater = ConnectProgress.COUNTER_UPDATER;
            // getClass makes a null first argument fail with NullPointerException before the
            // closed check runs.
            connectProgress.getClass();
            if (p2 == JobStates.CLOSED) {
                throw connectProgress.closedException();
            }
            return p2;
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves apply unwrapped, even though apply
            // declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
