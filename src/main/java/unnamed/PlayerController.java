package unnamed;

/**
 * Hands frames from the camera to a consumer one at a time: a newer frame replaces the pending
 * one, which is closed. Guarded by lock.
 */
public final class PlayerController {
    public final Object lock = new Object();
    public Runnable pendingTask;
    public FrameImage pendingFrame;

    public final void releaseFrame(FrameImage frame) {
        frame.close();
    }
}
