package unnamed;

import android.hardware.camera2.CameraManager;

/** Watches which cameras are available through the system camera manager. */
public final class CameraDeviceMonitor {
    public final CameraManager cameraManager;

    public CameraDeviceMonitor(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }
}
