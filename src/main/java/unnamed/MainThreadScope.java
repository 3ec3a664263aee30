/*
 * Builds a coroutine scope whose context is the owner's context plus the result of
 * EcuPulseUtils.newBuilder() and a dispatcher built on a DispatchExecutor that receives this
 * object. The passed executor is wrapped in an ExecutorImpl held as serialExecutor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadScope {
    public final ThreadLocal currentThread;
    public final DispatchExecutor handlerCallback;
    public final ContextScope owner;
    public final ExecutorImpl serialExecutor;
    public final kotlinx.coroutines.CoroutineScope scope;

    public MainThreadScope(ContextScope owner, Executor executor, ExecutorDispatcher immediateDispatcher) {
        this.owner = owner;
        new Handler(Looper.getMainLooper());
        this.serialExecutor = new ExecutorImpl(executor);
        ThreadLocal threadLocal = new ThreadLocal();
        this.currentThread = threadLocal;
        DispatchExecutor dispatchExecutor = new DispatchExecutor(1, this);
        this.handlerCallback = dispatchExecutor;
        ExecutorDispatcher dispatcher = new ExecutorDispatcher(dispatchExecutor);
        this.scope = MathUtil.createScope(owner.context.plus(EcuPulseUtils.newBuilder()).plus(dispatcher));
    }
}
