package unnamed;

/**
 * Where the video recording screen takes its picture from: the phone's own camera or a GoPro.
 * Saved by ordinal under "source" in the camera-source preferences, so the order stays.
 */
public enum CameraSource {
    DEVICE_CAMERA,
    GOPRO
}
