/*
 * Wraps a coroutine context as a scope that try-with-resources can close.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class ScopeCloseable implements AutoCloseable, CoroutineScope {
    public final CoroutineContext scope;

    public ScopeCloseable(CoroutineContext scope) {
        this.scope = scope;
    }

    @Override
    public final void close() {
        // Closing cancels the context's Job, which cancels that scope's coroutines; a context
        // without a Job makes close do nothing.
        CoroutineContext.Key key = Job.Key;
        Job job = (Job) this.scope.get(key);
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.scope;
    }
}
