package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * The state of one camera capture session: its lock, its state, the camera it opened and the
 * scope its work runs in. Stopping, finishing or being told the session closed all close it once:
 * the state becomes CLOSED, the camera is dropped and the scope's work is cancelled. The device
 * camera is not rebuilt (see ProcessCameraProvider), so no session of this kind opens a camera.
 */
public class TelemetryLogger {
    public final Object lock = new Object();
    public SessionState2 state = SessionState2.PENDING;
    public Object camera;
    public final CoroutineScope scope;

    public TelemetryLogger(CoroutineScope scope) {
        this.scope = scope;
    }

    public final void close() {
        synchronized (lock) {
            if (state == SessionState2.CLOSED) return;
            state = SessionState2.CLOSED;
            camera = null;
        }
        CoroutineScopeKt.cancel(scope, null);
    }

    /** Ends the session; with release set its camera is dropped too (close does both). */
    public final void finish(boolean release) {
        if (release) {
            close();
        } else {
            synchronized (lock) {
                if (state != SessionState2.CLOSED) state = SessionState2.CLOSING;
            }
        }
    }

    public final void stop() {
        close();
    }

    public final void onClosed() {
        close();
    }
}
