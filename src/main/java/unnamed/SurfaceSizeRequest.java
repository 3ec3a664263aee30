package unnamed;

import android.util.Size;
import android.view.Surface;
import java.util.concurrent.Executor;

/**
 * A request for a Surface of a given size. The surface handed in is kept until it is released; the
 * release step runs on the given executor with the surface once the request no longer needs it.
 */
public class SurfaceSizeRequest {
    public final Size size;
    public Surface surface;
    private Executor releaseExecutor;
    private ValueConsumer releaseStep;

    public SurfaceSizeRequest(Size size) {
        this.size = size;
    }

    public void provideSurface(Surface surface, Executor executor, ValueConsumer onRelease) {
        this.surface = surface;
        this.releaseExecutor = executor;
        this.releaseStep = onRelease;
    }

    /** Hands the surface to its release step; a request with no surface does nothing. */
    public void release() {
        final Surface given = this.surface;
        final ValueConsumer step = this.releaseStep;
        if (given == null || step == null) {
            return;
        }
        this.surface = null;
        this.releaseStep = null;
        this.releaseExecutor.execute(() -> step.accept(given));
    }
}
