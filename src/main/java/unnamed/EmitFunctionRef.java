/*
 * Wraps FlowCollector.emit as a three-argument Kotlin function reference, so code that takes a
 * Function3 can emit a value through a collector. One shared instance is created when the class
 * loads.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.Continuation;

public final class EmitFunctionRef extends FunctionReferenceImpl implements Function3 {
    public static final EmitFunctionRef emitRef;

    static {
        // Shared instance that refers to FlowCollector.emit. Arity 3 matches the three arguments of e.
        emitRef = new EmitFunctionRef(3, FlowCollector.class, "emit",
                "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    public EmitFunctionRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // The first argument is the collector, the second the value and the third the
        // continuation. emit's result, which may be the coroutine suspension marker, is returned
        // unchanged.
        return ((FlowCollector) p1).emit(p2, ((Continuation) p3));
    }
}
