package unnamed;

import kotlin.coroutines.Continuation;

/** Owner of the suspending observe call that SuspendChainContinuation re-enters on each resume. */
public interface ProgressFlowHolder {
    Object observe(Continuation continuation);
}
