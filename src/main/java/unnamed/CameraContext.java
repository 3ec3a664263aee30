package unnamed;

/**
 * One opened camera as its controllers see it: its id and characteristics.
 */
public final class CameraContext {
    public final String cameraId;
    public final CharacteristicsSource characteristics;

    public CameraContext(String cameraId, CharacteristicsSource characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }
}
