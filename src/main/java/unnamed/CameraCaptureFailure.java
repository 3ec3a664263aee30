/*
 * Exposes a camera2 capture failure through the Status2 interface, copying its reason and
 * image-captured flag when constructed.
 */
package unnamed;

import android.hardware.camera2.CaptureFailure;

/** An implementation of {@link Status2} that delegates to a {@link CaptureFailure}. */
public final class CameraCaptureFailure implements Status2 {

  public final CaptureFailure captureFailure;
  public final boolean imageCaptured;
  public final int reason;

  public CameraCaptureFailure(LogSession session, CaptureFailure captureFailure) {
    this.captureFailure = captureFailure;
    captureFailure.getFrameNumber();
    // These values are read once, so the getters never touch the failure object again.
    reason = captureFailure.getReason();
    imageCaptured = captureFailure.wasImageCaptured();
  }

  @Override
  public final boolean isImageCaptured() {
    return imageCaptured;
  }

  @Override
  public final int getReason() {
    return reason;
  }

  @Override
  public final Object unwrap(ClassReference className) {
    // Only a request for CaptureFailure's own class reference returns the wrapped failure; any
    // other class gives null.
    if (className.equals(Reflection.classOf(CaptureFailure.class))) {
      return captureFailure;
    }
    return null;
  }
}
