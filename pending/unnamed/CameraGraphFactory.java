package unnamed;

/**
 * Makes camera graphs until it is closed. lock guards closed and the making, so no graph is made
 * after close.
 */
public abstract class CameraGraphFactory {
    public final Object lock = new Object();
    public boolean closed;

    public abstract CameraGraphSession createCameraGraph(SessionRequest request, GraphId id);

    public void close() {
        synchronized (lock) {
            closed = true;
        }
    }
}
