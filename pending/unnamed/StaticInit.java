/*
 * Abstract source of ActionHandle objects whose allow check passes by default.
 */
package unnamed;

public abstract class StaticInit {
  public boolean allow(CameraIdHolder holder, SessionConfig2 config) {
    return true;
  }

  public abstract ActionHandle createAction();

  static {
    // Reading both fields makes their classes initialise when this one does.
    Object fpsRangeFeature = FpsRangeFeature.DEFAULT_FPS_RANGE;
    Object defaults = ConfigDefaults.INSTANCE;
  }
}
