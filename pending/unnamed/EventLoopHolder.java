/*
 * Gives each thread one lazily created WorkQueueBase; the first call on a thread wraps that thread
 * and caches it for every later call.
 */
package unnamed;

public abstract class EventLoopHolder {
    public static final ThreadLocal perThreadHolder = new ThreadLocal();

    public static WorkQueueBase current() {
        ThreadLocal threadLocal = perThreadHolder;
        WorkQueueBase loop = (WorkQueueBase) threadLocal.get();
        if (loop == null) {
            loop = new ThreadWrapper(Thread.currentThread());
            threadLocal.set(loop);
        }
        return loop;
    }
}
