/*
 * Hands the SurfaceView's surface to a pending SurfaceRequest once the reported surface size
 * matches the expected size. surfaceChanged records the size and calls tryStart. surfaceDestroyed
 * closes or declines the current request, keeps it as retainedRenderer and resets the other
 * fields. The next surfaceCreated then declines the retained request and completes its
 * recreationCompleter.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Objects;

public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public SurfaceRequest retainedRenderer;
    public Disposable2 readyCallback;
    public SurfaceRequest renderer;
    public Size expectedSize;
    public Size surfaceSize;
    public boolean started;
    public boolean pendingRestore;
    public final PixelCopySurfaceProvider host;

    public PreviewSurfaceCallback(PixelCopySurfaceProvider host) {
        this.host = host;
        started = false;
        pendingRestore = false;
    }

    public final boolean tryStart() {
        SurfaceView view = host.surfaceView;
        Surface current = view.getHolder().getSurface();
        // Starts at most once per request. It needs a request, no earlier start and equal sizes,
        // and two null sizes also count as equal.
        if (started || renderer == null || !Objects.equals(expectedSize, surfaceSize)) {
            return false;
        }
        Disposable2 callback = readyCallback;
        boolean completed;
        IndexedConsumer cb = new IndexedConsumer(6, callback);
        // The readiness callback runs on the main executor of the view's context; once the surface
        // is provided, the host is marked as provided and refreshed.
        renderer.provideSurface(current, AppUtils2.getMainExecutor(view.getContext()), cb);
        started = true;
        host.surfaceProvided = true;
        host.refreshPreview();
        completed = true;
        return completed;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Size size = new Size(width, height);
        surfaceSize = size;
        tryStart();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        if (pendingRestore) {
            SurfaceRequest restore = retainedRenderer;
            if (restore != null) {
                restore.willNotProvideSurface();
                restore.recreationCompleter.set(null);
                retainedRenderer = null;
                pendingRestore = false;
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        boolean active = started;
        // A started request is closed. An unstarted one is declined, and readyCallback is disposed
        // only if willNotProvideSurface returns true.
        if (active) {
            if (renderer != null) {
                renderer.toString();
                renderer.close();
            }
        } else if (renderer != null) {
            renderer.toString();
            SurfaceRequest renderer = this.renderer;
            if (renderer.willNotProvideSurface()) {
                Disposable2 callback = readyCallback;
                if (callback != null) {
                    callback.dispose();
                }
            }
        }
        // The request is kept so that surfaceCreated can finish it, and clearing the fields lets
        // tryStart accept a fresh request and size.
        pendingRestore = true;
        SurfaceRequest renderer = this.renderer;
        if (renderer != null) {
            retainedRenderer = renderer;
        }
        started = false;
        this.renderer = null;
        readyCallback = null;
        surfaceSize = null;
        expectedSize = null;
    }
}
