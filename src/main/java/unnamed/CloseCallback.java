/*
 * Closes each captured frame passed to it, and does nothing else.
 */
package unnamed;

public final class CloseCallback implements FrameCallback {
  @Override
  public final void accept(CapturedFrame capturedFrame) {
    capturedFrame.close();
  }
}
