package unnamed;

import android.util.Size;
import android.view.Surface;

/**
 * A surface handed to a consumer with its format, size and transforms; closeFuture completes when
 * the consumer closes it.
 */
public final class SurfaceOutput {
    public final Surface surface;
    public final int format;
    public final Size size;
    public final Transform2 firstTransform;
    public final Transform2 secondTransform;
    public final SurfaceRequest.Completer closeFuture = new SurfaceRequest.Completer();

    public SurfaceOutput(Surface surface, int format, Size size, Transform2 firstTransform, Transform2 secondTransform) {
        this.surface = surface;
        this.format = format;
        this.size = size;
        this.firstTransform = firstTransform;
        this.secondTransform = secondTransform;
    }

    public void close() {
        closeFuture.set(null);
    }
}
