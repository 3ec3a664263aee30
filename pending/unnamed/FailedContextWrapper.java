package unnamed;

/**
 * Every h80 operation forwards unchanged to the wrapped context. cause does not affect any of
 * them.
 */
public final class FailedContextWrapper implements h80 {
    public final h80 context;
    public final Throwable cause;

    @Override
    public final h80 n(h80 context) {
        return this.context.n(context);
    }

    @Override
    public final f80 u(g80 key) {
        return this.context.u(key);
    }

    @Override
    public final Object x(Object initial, g11 operation) {
        return this.context.x(initial, operation);
    }

    @Override
    public final h80 y(g80 key) {
        return this.context.y(key);
    }

    public FailedContextWrapper(h80 context, Throwable cause) {
        this.context = context;
        this.cause = cause;
    }
}
