/*
 * Capture session wrapper for a constrained high-speed camera2 session, keeping the typed session
 * beside the base class's copy so lookups can hand it out by type.
 */
package unnamed;

import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.os.Handler;

public final class HighSpeedCaptureSessionImpl extends CaptureSessionBase {

    public final CameraConstrainedHighSpeedCaptureSession highSpeedSession;

    public HighSpeedCaptureSessionImpl(CaptureDeviceHandle sessionConfig, CameraConstrainedHighSpeedCaptureSession session, CaptureStateCallback stateCallback, Handler compatHandler) {
        super(sessionConfig, session, stateCallback, compatHandler);
        this.highSpeedSession = session;
    }

    @Override
    public final Object getSessionByKey(TypeKey targetKey) {
        // Only the high-speed session's own type key is answered here; every other key goes to the
        // base lookup.
        if (targetKey.equals(TypeKeys.classOf(CameraConstrainedHighSpeedCaptureSession.class))) {
            return this.highSpeedSession;
        }
        Object superResult = super.getSessionByKey(targetKey);
        return superResult;
    }

}
