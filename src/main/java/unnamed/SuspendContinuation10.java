/*
 * Saves a dispatcher coroutine's name, value and entry across a suspension. On resume it records
 * the result, sets resumeState's sign bit, and calls the dispatcher's process again with this
 * object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation10 extends ContinuationImpl {
    public Object result;
    public String name;
    public Object value;
    public final Dispatcher3 dispatcher;
    public Object entry;
    public int resumeState;

    public SuspendContinuation10(final Dispatcher3 dispatcher, final Continuation completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.resumeState |= Integer.MIN_VALUE;
        return this.dispatcher.process(null, this);
    }
}
