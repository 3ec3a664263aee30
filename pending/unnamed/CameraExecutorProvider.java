/*
 * Hands out a camera thread resource on each get(). Kind 0 starts a new HandlerThread at the
 * configured priority and returns a Handler on its looper. Any other kind returns the
 * ThreadConfig's executor, or builds a one-thread pool when that is null. Each thread or pool
 * created here is also enqueued on the dispatcher under ResourceType.THREAD.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class CameraExecutorProvider implements ValueSupplier {
    public final int kind;
    public final ThreadSettings host;
    public final RunnableQueue dispatcher;

    public CameraExecutorProvider(final ThreadSettings host, final RunnableQueue dispatcher, final int kind) {
        this.kind = kind;
        this.host = host;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object get() {
        final int kind = this.kind;
        final ResourceType threadOnlyEvent = ResourceType.THREAD;
        final RunnableQueue runnableQueue = this.dispatcher;
        final ThreadSettings settings;
        switch (kind) {
            default:
                settings = this.host;
                Executor executor = ((ThreadConfig)settings.config).executor;
                if (executor == null) {
                    final NamedThreadExecutor newNamedThreadFactory = ExecutorFactories.newNamedExecutor(ExecutorFactories.DEFAULT_THREAD_FACTORY, "CXCP-Camera-E");
                    final int priority = settings.priority;
                    // The pool is queued but not written back to the config, so each call that
                    // still sees a null executor builds another pool.
                    runnableQueue.enqueue(threadOnlyEvent, new DispatchTask3(28, executor = Executors.newFixedThreadPool(1, new PriorityThreadFactory(priority, newNamedThreadFactory))));
                }
                return executor;
            case 0:
                final ThreadConfig threadConfig = (ThreadConfig)(settings = this.host).config;
                threadConfig.getClass();
                final HandlerThread handlerThread = new HandlerThread("CXCP-Camera-H", settings.priority);
                // start() must come before getLooper(), which returns null for a thread that isn't
                // alive.
                handlerThread.start();
                runnableQueue.enqueue(threadOnlyEvent, new DispatchTask3(27, handlerThread));
                return new Handler(handlerThread.getLooper());
        }
    }
}
