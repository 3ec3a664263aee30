package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/** Reads one camera's characteristics by key (null when the camera does not report the key). */
public final class CameraCharacteristicsReader implements CharacteristicsSource {
    public final CameraCharacteristics characteristics;
    public final String cameraId;

    public CameraCharacteristicsReader(CameraCharacteristics characteristics, String cameraId) {
        this.characteristics = characteristics;
        this.cameraId = cameraId;
    }

    public <T> T get(CameraCharacteristics.Key<T> key) {
        return this.characteristics.get(key);
    }
}
