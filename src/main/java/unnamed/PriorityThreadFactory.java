package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads through another factory and gives each the given Android thread priority.
 */
public final class PriorityThreadFactory implements ThreadFactory {
    public final int priority;
    public final ThreadFactory delegate;

    public PriorityThreadFactory(int priority, ThreadFactory delegate) {
        this.priority = priority;
        this.delegate = delegate;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return delegate.newThread(() -> {
            android.os.Process.setThreadPriority(priority);
            runnable.run();
        });
    }
}
