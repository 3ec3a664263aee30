package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;

public final class CoroutineInvoker implements TripleFunction {
    
    public final ItemSelectionListener scope;
    public final Object value;

    public CoroutineInvoker(ItemSelectionListener scope, Object value) {
        this.scope = scope;
        this.value = value;
    }

    /**
     * params is ignored. The stored scope and value go to FlowUtils.process with the completion,
     * and the result is always Unit.INSTANCE.
     */
    @Override
    public final Object apply(Object receiver, Object params, Object completion) {
        // Throws ClassCastException when receiver is not a Throwable.
        Throwable t = (Throwable) receiver;
        CoroutineContext continuation = (CoroutineContext) completion;
        FlowUtils.process(this.scope, this.value, continuation);
        return Unit.INSTANCE;
    }
}
