/*
 * Runnable that carries out one deferred step on a CameraSessionController, picked by kind. Kind 0
 * inspects the controller's state under its lock and records at most one decision: a session to
 * open or a pending session to release. It acts on that decision only after the lock is released.
 * Any other kind retries surface initialization with the stored request and listener.
 */
package unnamed;

import java.util.Objects;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final CameraSessionController target;

    public DeferredTask (CameraSessionController arg1, int arg2) {
        this.kind = arg2;
        this.target = arg1;
    }

    @Override
    public final void run() {
        int kind_ = this.kind;
        CameraSessionController target_ = this.target;
        switch (kind_) {
            case 0:
                // Ordinal 1 clears this before falling through, so a session opened from that
                // state is not attached to use cases; ordinal 2 keeps it true.
                boolean attachToUseCases = true;
                SessionHandle stateToBind = null;
                SessionHandle sessionToRelease = null;
                RuntimeException releaseError = null;
                synchronized (target_.lock) {
                    Objects.toString(target_.state);
                    int ordinal = target_.state.ordinal();
                    // Any ordinal other than 1 or 2 leaves both decisions null, so the run does
                    // nothing.
                    switch (ordinal) {
                        case 1:
                            attachToUseCases = false;
                        /* falls through */
                        case 2:
                            // Requested mode 3 detaches the pending session and resets pending
                            // state while still locked; the session is then released below with
                            // CLOSED_ERROR and code 4.
                            if (target_.requestedMode == 3) {
                                sessionToRelease = target_.pendingSession;
                                target_.pendingSession = null;
                                target_.resetPending();
                                releaseError = CameraSessionController.CLOSED_ERROR;
                            } else {
                                boolean suspended = target_.suspended;
                                if (target_.activeSession != null || suspended) {
                                    Objects.toString(target_.activeSession);
                                } else if (target_.sessionConfig != null) {
                                    stateToBind = target_.createSession(target_.state);
                                }
                            }
                            break;
                    }
                }

                if (stateToBind != null) {
                    target_.openSession(stateToBind, attachToUseCases);
                } else if (sessionToRelease != null) {
                    target_.releaseSession(sessionToRelease, 4, releaseError);
                }

                return;

            default:
                PendingSurfaceRequest surface = target_.surfaceRequest;
                if (surface != null) {
                    target_.initializeSurface(surface, target_.surfaceListener, false);
                    return;
                }
        }

        // Reached only by a non-zero kind with no stored surface request, since kind 0 always
        // returns.
        Checks.failAssertionValue("surface request is required to retry initialization.");
    }
}
