/*
 * Cleanup callback with three arguments: a failure cause, a Unit and a coroutine context. Each
 * call ignores those values, passes the stored flag and onClosed action to AppUtils2.closeOnce,
 * and returns Unit.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagCleanupCallback implements TripleFunction
{
    /**
     * Passed in by the creator, so the same flag object can also be held by other code.
     */
    public final AtomicBoolean closed;
    public final Preconditions2 onClosed;

    public FlagCleanupCallback(final AtomicBoolean closed, final Preconditions2 onClosed) {
        this.closed = closed;
        this.onClosed = onClosed;
    }

    @Override
    public final Object invoke(final Object first, final Object second, final Object third) {
        final Throwable cause = (Throwable) first;
        final Unit unit = (Unit) second;
        final CoroutineContext channelContext = (CoroutineContext) third;
        AppUtils2.closeOnce(this.closed, this.onClosed);
        return Unit.INSTANCE;
    }
}
