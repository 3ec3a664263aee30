/*
 * Declares the camera2 option keys that a use case's configuration can carry, each a dotted string
 * id paired with the class its value must have. It also wraps a ReadableOptions so that getOptions
 * exposes it as a ReadableConfig.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

/**
 * The camera2 options of a use case: the request template, the device, session and capture
 * callbacks, the physical camera and the output configuration id.
 */
public final class Parameters implements ReadableConfig {
    /**
     * The output config id is keyed as a Long and the physical camera id as a String.
     */
    public static final OptionKey TEMPLATE_TYPE = new OptionKey("camera2.captureRequest.templateType", Integer.class, null);
    public static final OptionKey DEVICE_CALLBACK = new OptionKey("camera2.cameraDevice.stateCallback", CameraDevice.StateCallback.class, null);
    public static final OptionKey SESSION_CALLBACK = new OptionKey("camera2.cameraCaptureSession.stateCallback", CameraCaptureSession.StateCallback.class, null);
    public static final OptionKey CAPTURE_CALLBACK = new OptionKey("camera2.cameraCaptureSession.captureCallback", CameraCaptureSession.CaptureCallback.class, null);
    public static final OptionKey PHYSICAL_CAMERA_ID = new OptionKey("camera2.cameraCaptureSession.physicalCameraId", String.class, null);
    public static final OptionKey OUTPUT_CONFIG_ID = new OptionKey("camera2.cameraCaptureSession.outputConfigId", Long.class, null);

    /**
     * Stored as given, not copied, so getOptions returns this same instance.
     */
    public final ReadableOptions options;

    public Parameters(ReadableOptions options) {
        this.options = options;
    }

    @Override
    public ReadableOptions getOptions() {
        return options;
    }
}
