/*
 * Serves result requests from a camera session that is created on first need and torn down only
 * once. Each request method reads the volatile session field once and forwards the call to that
 * session if it exists. Otherwise it starts a coroutine on the shared scope, passing this control
 * and the arguments. requireSession builds the session from the provider and throws a
 * CancellationException once the control is closed. close marks the control closed and launches a
 * single cleanup task.
 */
package unnamed;

import kotlinx.coroutines.Deferred;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraRequestControl implements ResultFactory {
    /**
     * Null until requireSession stores the first session; volatile so that threads calling the
     * request methods see it once it is set.
     */
    public volatile ResultFactory session;
    public final SessionProvider sessionProvider;
    /**
     * Set once by close and never reset; checked both before and after a session is created.
     */
    public final AtomicBoolean closed;
    public final MainThreadScope scopes;

    public CameraRequestControl(SessionProvider sessionProvider, MainThreadScope scopes) {
        this.sessionProvider = sessionProvider;
        this.scopes = scopes;
        this.closed = new AtomicBoolean(false);
    }

    @Override
    public void close() {
        // getAndSet makes only the first close launch the cleanup task; later calls do nothing.
        if (!this.closed.getAndSet(true)) {
            BuildersKt.launch(this.scopes.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask((Continuation) null, this, 3));
        }
    }

    @Override
    public Object execute(Continuation task) {
        // Copied to a local so the null check and the call use the same session even if another
        // thread sets the field in between.
        ResultFactory session = this.session;
        // Without a session, execute suspends and runs the collector on a dispatcher built from
        // handlerCallback instead of starting a separate job.
        return session != null ? session.execute(task) : BuildersKt.withContext(new ExecutorDispatcher((DispatchExecutor) this.scopes.handlerCallback), new StatusCollector(this, (Continuation) null, 0), task);
    }

    @Override
    public Deferred createEmpty() {
        ResultFactory session = this.session;
        // Each fallback returns a Deferred from async on the shared scope, so the caller gets a
        // result handle before any session exists.
        return session != null ? session.createEmpty() : BuildersKt.async(this.scopes.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatusCollector(this, (Continuation) null, 1));
    }

    @Override
    public Deferred createDefault() {
        ResultFactory session = this.session;
        return session != null ? session.createDefault() : BuildersKt.async(this.scopes.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatusCollector(this, (Continuation) null, 2));
    }

    @Override
    public Deferred createWithConfig(Map parameters, ParameterMap values, PriorityLevel priority) {
        ResultFactory session = this.session;
        return session != null ? session.createWithConfig(parameters, values, priority) : BuildersKt.async(this.scopes.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2)(new PullReviewLoader(this, (Continuation) null, parameters, values, priority)));
    }

    @Override
    public Deferred createWithParams(Map parameterList, PriorityLevel priority) {
        ResultFactory session = this.session;
        return session != null ? session.createWithParams(parameterList, priority) : BuildersKt.async(this.scopes.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2)(new ObdSessionCoroutine(this, (Continuation) null, parameterList, priority, 8)));
    }

    @Override
    public Deferred createWithLimit(int limit) {
        ResultFactory session = this.session;
        return session != null ? session.createWithLimit(limit) : BuildersKt.async(this.scopes.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DisconnectCoroutine(this, (Continuation) null, limit));
    }

    @Override
    public Deferred createFromRequest(Parameters request, Map options) {
        ResultFactory session = this.session;
        return session != null ? session.createFromRequest(request, options) : BuildersKt.async(this.scopes.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2)(new ObdSessionCoroutine(this, (Continuation) null, request, options, 9)));
    }

    @Override
    public Deferred createFromList(List items) {
        ResultFactory session = this.session;
        return session != null ? session.createFromList(items) : BuildersKt.async(this.scopes.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2)(new CoroutineTask2(this, (Continuation) null, items)));
    }

    @Override
    public Deferred createFiltered(boolean f, Set s) {
        ResultFactory session = this.session;
        return session != null ? session.createFiltered(f, s) : BuildersKt.async(this.scopes.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PollLoopJob(this, (Continuation) null, f, s));
    }

    // Lazily obtains the session; a session created after closing is closed again.
    public static final ResultFactory requireSession(CameraRequestControl control) {
        // Checked first so that no session is created for a closed control.
        if (control.closed.get()) {
            throw new CancellationException("UseCaseCameraRequestControl is closed");
        }

        ResultFactory session = control.session;
        if (session == null) {
            ResultFactory createdSession = (ResultFactory)control.sessionProvider.get();
            // Rechecked because close may run while the provider is building the session; without
            // this the new session would be stored and never closed.
            if (control.closed.get()) {
                createdSession.close();
                throw new CancellationException("UseCaseCameraRequestControl closed during initialization");
            }

            control.session = createdSession;
            session = createdSession;
        }

        return session;
    }
}
