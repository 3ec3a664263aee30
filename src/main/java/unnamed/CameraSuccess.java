/*
 * Result carrying the active CameraSelection. equals compares that selection by reference, and
 * hashCode delegates to it, throwing NullPointerException when it is null.
 */
package unnamed;

public final class CameraSuccess implements CameraErrorSupertype {
  public final CameraSelection activeCamera;

  public CameraSuccess(CameraSelection activeCamera) {
    this.activeCamera = activeCamera;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CameraSuccess)) {
      return false;
    }
    CameraSuccess that = (CameraSuccess) o;
    // Two results that wrap distinct but equal selections are not equal here.
    return activeCamera == that.activeCamera;
  }

  @Override
  public final int hashCode() {
    return activeCamera.hashCode();
  }

  @Override
  public final String toString() {
    return "Success(activeCamera=" + activeCamera + ")";
  }
}
