package unnamed;

import kotlin.coroutines.Continuation;

/** Suspends until the given delay has passed; ScheduleContinuation re-enters schedule on resume. */
public interface Scheduler {
    Object schedule(long delayMillis, Continuation continuation);
}
