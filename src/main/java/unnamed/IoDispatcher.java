/*
 * Forwards dispatch, yield dispatch and limitedParallelism to Dispatchers.IO, so work sent here
 * runs on the shared IO pool. INSTANCE and IO name the same single object.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class IoDispatcher extends CoroutineDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();
    public static final IoDispatcher IO = INSTANCE;

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        Dispatchers.getIO().dispatch(coroutineContext, runnable);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        Dispatchers.getIO().dispatchYield(coroutineContext, runnable);
    }

    /**
     * Returns the IO dispatcher's own limited view, not a wrapper of this class.
     */
    @Override
    public final CoroutineDispatcher limitedParallelism(int i, String name) {
        return Dispatchers.getIO().limitedParallelism(i, name);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
