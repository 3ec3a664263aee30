package unnamed;

import android.view.Surface;

/**
 * Tells that a provided surface is no longer used; code is the result code of its request.
 */
public final class SurfaceEvent {
    public final int code;
    public final Surface surface;

    public SurfaceEvent(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}
