package unnamed;

/**
 * Owns a processed output surface: users acquire it while they draw and release it after; once
 * closed it can no longer be acquired. consumer is the output linked to it.
 */
public final class SurfaceProcessor {
    public SurfaceOutput consumer;
    private int useCount;
    private boolean closed;

    public synchronized void acquire() throws SurfaceUnavailableException {
        if (closed) throw new SurfaceUnavailableException("Surface is closed");
        useCount++;
    }

    public synchronized void release() {
        if (useCount > 0) useCount--;
    }

    public synchronized void close() {
        closed = true;
    }

    public synchronized boolean isInUse() {
        return useCount > 0;
    }
}
