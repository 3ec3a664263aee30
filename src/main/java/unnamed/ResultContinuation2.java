/*
 * Holds the suspended state of a CommandChannel.execute call and, when resumed, stores the result
 * and re-enters execute with itself so the call continues.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation2 extends ContinuationImpl {
    public Mode23Reader state;
    public Object result;
    public int resultFlags;
    public final CommandChannel owner;

    public ResultContinuation2(CommandChannel commandChannel, Continuation continuation) {
        super(continuation);
        this.owner = commandChannel;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        // high bit marks the continuation as resumed
        this.resultFlags |= Integer.MIN_VALUE;
        // Whatever execute returns, including the suspension marker, goes straight back to the
        // coroutine machinery.
        return owner.execute(this);
    }
}
