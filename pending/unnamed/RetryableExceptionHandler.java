/*
 * An ObserverBase whose exception handling depends on kind: kind 0 can accept exceptions, and
 * every other kind declines all of them.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class RetryableExceptionHandler extends ObserverBase {
    public final int kind;

    public RetryableExceptionHandler(CoroutineContext coroutineContext2, Continuation continuation, int i) {
        super(continuation, coroutineContext2);
        this.kind = i;
    }

    @Override
    public final boolean handlesException(Throwable th) {
        switch (this.kind) {
            case 0:
                // A HandledException counts as handled without reaching handleCause; any other
                // throwable goes to handleCause, whose answer is returned.
                if (!(th instanceof HandledException)) {
                    return handleCause(th);
                }
                return true;
            default:
                return false;
        }
    }
}
