/*
 * Pairs a CoroutineContext with a Throwable. The wrapper can stand in wherever a context is
 * expected, and callers can still read the failure from the public cause field.
 */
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
    public final CoroutineContext plus(CoroutineContext context) {
        // The wrapped context's plus result is returned as-is, so neither this wrapper nor cause
        // is part of the combined context.
        return this.context.plus(context);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.context.get(key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.context.minusKey(key);
    }

    public FailedContextWrapper(CoroutineContext context, Throwable cause) {
        this.context = context;
        this.cause = cause;
    }
}
