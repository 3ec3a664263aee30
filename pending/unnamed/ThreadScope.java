/*
 * Provides one shared scope whose close() closes its dispatcher. On class load it builds an
 * EmptyProcess bound to that scope, stores it as the static sink and wraps it in a placeholder
 * "Empty Thread" box with -1 for both numbers.
 */
package unnamed;

public final class ThreadScope implements AutoCloseable {
    public static final ThreadScope INSTANCE = new ThreadScope();
    public static KeyedTrackCache sink;
    public static final Mp4TimestampedBox EMPTY_THREAD;
    public volatile boolean closed;
    public final Dispatcher2 dispatcher;
    public final Object lock;

    static {
        // INSTANCE is declared above this block, so it already exists when EmptyProcess receives
        // it.
        EmptyProcess process = new EmptyProcess(INSTANCE);
        sink = process;
        EMPTY_THREAD = new Mp4TimestampedBox(-1L, -1L, "Empty Thread", process);
        ScopeCounter.count.incrementAndGet();
    }

    public ThreadScope() {
        Dispatcher2 dispatcher = Dispatcher2.INSTANCE;
        this.dispatcher = dispatcher;
        lock = new Object();
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        this.dispatcher.close();
    }
}
