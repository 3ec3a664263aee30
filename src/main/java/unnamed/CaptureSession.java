package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.InputConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera capture session as the pipeline drives it: it builds requests, submits single,
 * repeating and burst captures and reprocessing, and is finished or aborted. The submit calls
 * answer false when the session no longer takes requests.
 */
public interface CaptureSession {
    String getId();

    Object getProperty(ClassReference key);

    CaptureRequest.Builder createRequest(int template) throws CameraAccessException;

    CaptureRequest.Builder createReprocessRequest(TotalCaptureResult result) throws CameraAccessException;

    boolean submitRequest(CaptureRequestData request) throws CameraAccessException;

    boolean setRepeating(ArrayList requests, ResultCallbacks callbacks);

    boolean submitReprocess(ReprocessRequestData request);

    boolean captureBurst(List requests, ResultCallbacks callbacks);

    boolean startCapture(InputConfigData inputConfig, ArrayList outputs, ResultCallbacks callbacks);

    boolean startReprocessing(InputConfiguration configuration, ArrayList outputs, ResultCallbacks callbacks);

    boolean setRepeatingBurst(ArrayList requests, ResultCallbacks callbacks);

    void finish();

    void abort();

    void setMode(int mode) throws CameraAccessException;
}
