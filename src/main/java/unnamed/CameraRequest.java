package unnamed;

/** Asks which recording sizes a camera offers: the camera's id and its characteristics. */
public final class CameraRequest {
    public final String cameraId;
    public final CameraIdHolder characteristics;

    public CameraRequest(String cameraId, CameraIdHolder characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }
}
