/*
 * Contract for blocks called either with a Continuation plus an argument or with one value.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendBlock {
    Object invoke(Continuation continuation, Object obj);

    Object invokeSuspend(Object obj);
}
