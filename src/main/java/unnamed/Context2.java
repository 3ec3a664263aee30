package unnamed;

import kotlin.coroutines.Continuation;

/** Owner of the suspending execute call that DeferredTask2 re-enters on each resume. */
public interface Context2 {
    Object execute(Continuation continuation);
}
