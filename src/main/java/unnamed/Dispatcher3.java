package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The suspending calls that the continuation frames ResumableIteration (dispatch),
 * ContinuationWrapper3 (invokeSuspend), SuspendContinuation10 (process), FetchContinuation
 * (execute) and SuspendWrapper22 (handle) re-enter on each resume, passing themselves last.
 */
public interface Dispatcher3 {
    Object dispatch(Object value, Continuation continuation);

    Object invokeSuspend(Object value, Continuation continuation);

    Object process(Object value, Continuation continuation);

    Object execute(Object value, Continuation continuation);

    Object handle(Object name, Object items, Object session, Object value, Continuation continuation);
}
