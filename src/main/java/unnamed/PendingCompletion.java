package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

/** A step that someone waits on: completion is completed once the step is done. */
public final class PendingCompletion {
    public final CompletableDeferred<Unit> completion = CompletableDeferredKt.CompletableDeferred(null);
}
