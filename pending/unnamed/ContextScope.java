package unnamed;

/**
 * Holds one context and returns it unchanged from h().
 */
public final class ContextScope implements q80 {
    public final h80 context;

    public ContextScope(h80 context) {
        this.context = context;
    }

    @Override
    public final h80 h() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }
}
