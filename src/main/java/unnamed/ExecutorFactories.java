/*
 * Static helpers that build executors: a scheduled thread pool of a checked size, and a
 * NamedThreadExecutor given a fresh counter that starts at zero.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public abstract class ExecutorFactories {
    public static final int[] THREAD_PRIORITIES = {19, 16, 13, 10, 0, -2, -4, -5, -6, -8};
    public static final ThreadFactory DEFAULT_THREAD_FACTORY = Executors.defaultThreadFactory();

    public static ScheduledExecutorService newScheduledPool(PoolThreadFactory threadFactory, int threads) {
        // A zero or negative size is handed to Preconditions.throwIllegalArgument, so no pool is
        // created for it.
        if (!(threads > 0)) {
            Preconditions.throwIllegalArgument("Threads (" + threads + ") must be > 0");
            return null;
        }
        ScheduledExecutorService scheduledExecutorServiceNewScheduledThreadPool = Executors.newScheduledThreadPool(threads, threadFactory);
        return scheduledExecutorServiceNewScheduledThreadPool;
    }

    public static NamedThreadExecutor newNamedExecutor(ThreadFactory threadFactory, String baseName) {
        // Each call creates its own counter at zero, so separate executors never share one counter
        // instance.
        BaseRefCounted baseRefCountedCreateCounter = CollectionUtils.createCounter(0);
        return new NamedThreadExecutor(threadFactory, baseName, baseRefCountedCreateCounter);
    }
}
