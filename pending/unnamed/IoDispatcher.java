package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class IoDispatcher extends j80 {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void G(CoroutineContext coroutineContext, Runnable runnable) {
        fd0.X.W.c(runnable, true, false);
    }

    @Override
    public final void J(CoroutineContext coroutineContext, Runnable runnable) {
        // J differs from G only in passing true as the last flag.
        fd0.X.W.c(runnable, true, true);
    }

    @Override
    public final j80 L(int i) {
        nj3.k(i);
        // A parallelism at or above xx2.d returns this dispatcher itself instead of the result of
        // super.L.
        if (i >= xx2.d) {
            return this;
        }
        return super.L(i);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
