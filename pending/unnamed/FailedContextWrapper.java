package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Every CoroutineContext operation forwards unchanged to the wrapped context. cause does not affect any of
 * them.
 */
public final class FailedContextWrapper implements CoroutineContext {
    public final CoroutineContext context;
    public final Throwable cause;

    @Override
    public final CoroutineContext n(CoroutineContext context) {
        return this.context.n(context);
    }

    @Override
    public final f80 u(g80 key) {
        return this.context.u(key);
    }

    @Override
    public final Object x(Object initial, Function2 operation) {
        return this.context.x(initial, operation);
    }

    @Override
    public final CoroutineContext y(g80 key) {
        return this.context.y(key);
    }

    public FailedContextWrapper(CoroutineContext context, Throwable cause) {
        this.context = context;
        this.cause = cause;
    }
}
