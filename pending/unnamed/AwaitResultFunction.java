/*
 * Unwraps a finished await result: apply casts the first argument to Deferred2, throws the
 * exception held when the third argument is a Result.Failure, and otherwise returns the third
 * argument unchanged. The second argument is not read. INSTANCE is one shared reference of arity
 * 3.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Result;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AwaitResultFunction extends FunctionReferenceImpl implements TripleFunction {
    public static final AwaitResultFunction INSTANCE = new AwaitResultFunction(3, Deferred2.class, "onAwaitInternalProcessResFunc", "onAwaitInternalProcessResFunc(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", 0);

    public AwaitResultFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) {
        try {
            Deferred2 deferred = (Deferred2) obj;
            AtomicReferenceFieldUpdater stateUpdater = Deferred2.stateUpdater;
            deferred.getClass();
            // A Result.Failure wrapping, for example, an IllegalStateException throws that
            // exception; any other value, null included, is returned as-is.
            if (obj3 instanceof Result.Failure) {
                throw ((Result.Failure) obj3).exception;
            }
            return obj3;
        } catch (Throwable th) {
            // rethrow always throws, so this outer throw never executes and only ends the method's
            // control flow.
            throw rethrow(th);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable propagate as-is, without being declared
     * or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
