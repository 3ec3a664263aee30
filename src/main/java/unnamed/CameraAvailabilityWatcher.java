/*
 * A camera2 availability callback. Each time a camera becomes available, it checks the id, wraps
 * it in an Assertions2 and tries to send it to the coroutine producer held in listener.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityWatcher extends CameraManager.AvailabilityCallback {
    public final kotlinx.coroutines.channels.ProducerScope listener;

    public CameraAvailabilityWatcher(kotlinx.coroutines.channels.ProducerScope listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onCameraAvailable(String cameraId) {
        // A null camera id fails here with NullPointerException, before any check or send.
        cameraId.getClass();
        Assertions2.checkId(cameraId);
        Assertions2 camera = new Assertions2(cameraId);
        ParcelWriter.trySend(this.listener, camera);
    }
}
