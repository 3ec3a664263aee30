package unnamed;

import android.hardware.camera2.CameraAccessException;

/** Gives the characteristics (a CameraCharacteristicsReader) of a camera by id. */
public interface CameraCharacteristicsProvider {
    Object getCharacteristics(String cameraId) throws CameraAccessException;
}
