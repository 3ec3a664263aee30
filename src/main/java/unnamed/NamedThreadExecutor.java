/*
 * Thread factory that lets the delegate create each thread, then renames it to the base name, a
 * hyphen and a number from counter.getAndIncrement(), which is called once per new thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads through another factory and names them baseName-0, baseName-1, ...
 */
public final class NamedThreadExecutor implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String baseName;
    public final BaseRefCounted counter;

    public NamedThreadExecutor(ThreadFactory delegate, String baseName, BaseRefCounted counter) {
        this.delegate = delegate;
        this.baseName = baseName;
        this.counter = counter;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Only the name is changed here; every other thread setting stays as the delegate made it.
        Thread thread = delegate.newThread(runnable);
        thread.setName(baseName + "-" + counter.getAndIncrement());
        return thread;
    }
}
