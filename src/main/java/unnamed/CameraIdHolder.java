package unnamed;

import android.graphics.Rect;

import java.util.List;
import java.util.Set;

/**
 * What the capture code reads about one camera: its id, sensor area, output sizes, supported
 * features and dynamic ranges, its recording quality profiles and its result handler. The device
 * camera is not rebuilt (see ProcessCameraProvider), so the app itself holds no camera of this kind.
 */
public interface CameraIdHolder {
    String getCameraId();

    Rect getSensorRect();

    List getOutputSizes(int format);

    Set<String> supportedFeatures();

    Set getSupportedRanges();

    QualityProvider getQualityProvider();

    boolean isAdvancedModeSupported();

    ResultHandler getResultHandler();

    void removeListener(Listener2 listener);
}
