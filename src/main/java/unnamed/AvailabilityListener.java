package unnamed;

import android.hardware.camera2.CameraManager;

/** Hears cameras come and go; it reports each change to the given action with the camera id. */
public class AvailabilityListener extends CameraManager.AvailabilityCallback {
    public final ValueConsumer onChange;

    public AvailabilityListener(ValueConsumer onChange) {
        this.onChange = onChange;
    }

    @Override
    public void onCameraAvailable(String cameraId) {
        onChange.accept(cameraId);
    }

    @Override
    public void onCameraUnavailable(String cameraId) {
        onChange.accept(cameraId);
    }
}
