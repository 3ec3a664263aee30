/*
 * Holds one camera2 capture-progress event (session, request and partial result) so it can be
 * posted to an executor or handler and replayed later on that thread. When run, it calls
 * onCaptureProgressed on the callback held by the CaptureCallbackHolder.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

public final class CaptureProgressRunnable implements Runnable {
    /**
     * Picks a branch in run(); both branches shown make the same onCaptureProgressed call, so any
     * value behaves alike.
     */
    public final int variant;
    public final CaptureCallbackHolder callbackHolder;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final CaptureResult result;

    public CaptureProgressRunnable(CaptureCallbackHolder captureCallbackHolder, CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureResult captureResult, int i) {
        this.variant = i;
        this.callbackHolder = captureCallbackHolder;
        this.session = cameraCaptureSession;
        this.request = captureRequest;
        this.result = captureResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                // Reads callbackHolder.callback at run time, not at construction, so it uses
                // whatever callback the holder has when the task executes.
                this.callbackHolder.callback.onCaptureProgressed(this.session, this.request, this.result);
                break;
            default:
                this.callbackHolder.callback.onCaptureProgressed(this.session, this.request, this.result);
                break;
        }
    }
}
