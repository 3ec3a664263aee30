/*
 * Preview surface provider that hosts a SurfaceView inside the given FrameLayout and can snapshot
 * it with PixelCopy. configure creates a new SurfaceView sized to the request when none exists or
 * the requested size has changed, and it replaces any views already in the layout. It then
 * registers the close callback and posts the request handling to the view. captureBitmap copies
 * the current frame on a short-lived handler thread and waits briefly for the copy.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class PixelCopySurfaceProvider extends SurfaceSink {
    public final PreviewSurfaceCallback surfaceCallback;
    /**
     * Null until the first configure; before then getView and captureBitmap return null.
     */
    public SurfaceView surfaceView;

    public PixelCopySurfaceProvider(FrameLayout layout, ViewportTransform transform) {
        super(layout, transform);
        this.surfaceCallback = new PreviewSurfaceCallback(this);
    }

    @Override // unnamed.SurfaceProvider
    public final View getView() {
        return this.surfaceView;
    }

    @Override // unnamed.SurfaceProvider
    public final Bitmap captureBitmap() {
        SurfaceView surfaceView = this.surfaceView;
        // With no view or no valid surface, the method returns null rather than an empty bitmap.
        if (surfaceView == null || surfaceView.getHolder().getSurface() == null || !this.surfaceView.getHolder().getSurface().isValid()) {
            return null;
        }
        Semaphore semaphore = new Semaphore(0);
        // The bitmap matches the view's current pixel size.
        Bitmap createBitmap = Bitmap.createBitmap(this.surfaceView.getWidth(), this.surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
        HandlerThread handlerThread = new HandlerThread("pixelCopyRequest Thread");
        handlerThread.start();
        // PixelCopyReleaser is given the semaphore that the wait below blocks on.
        PixelCopy.request(this.surfaceView, createBitmap, new PixelCopyReleaser(semaphore), new Handler(handlerThread.getLooper()));
        try {
            // Waits at most 100 ms. On timeout, the bitmap is still returned and may not hold the
            // copied pixels. On interrupt, null is returned and the interrupt status is kept.
            semaphore.tryAcquire(1, 100L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            // The helper thread is stopped on every exit path.
            handlerThread.quitSafely();
        }
        return createBitmap;
    }

    @Override // unnamed.SurfaceProvider
    public final void onAttach() {
    }

    @Override // unnamed.SurfaceProvider
    public final void onDetach() {
    }

    @Override // unnamed.SurfaceProvider
    public final void configure(SurfaceRequest surfaceRequest, Disposable2 callback) {
        SurfaceView surfaceView = this.surfaceView;
        // Objects.equals also treats two null sizes as equal.
        boolean equals = Objects.equals(this.size, surfaceRequest.size);
        if (surfaceView == null || !equals) {
            this.size = surfaceRequest.size;
            this.size.getClass();
            FrameLayout layout = this.layout;
            this.surfaceView = new SurfaceView(layout.getContext());
            this.surfaceView.setLayoutParams(new FrameLayout.LayoutParams(this.size.getWidth(), this.size.getHeight()));
            layout.removeAllViews();
            layout.addView(this.surfaceView);
            this.surfaceView.getHolder().addCallback(this.surfaceCallback);
        }
        Executor executor = AppUtils2.getMainExecutor(this.surfaceView.getContext());
        // The close listener runs on the main executor.
        surfaceRequest.closeFuture.addListener(new DispatchTask3(24, callback), executor);
        // Posting defers the request work until the view's message queue runs it, after the view
        // has been added to the layout.
        this.surfaceView.post(new DispatchTask(this, surfaceRequest, callback, 25));
    }

    @Override // unnamed.SurfaceProvider
    public final ListenableResult getSurfaceFuture() {
        // Always reports an already-completed future.
        return ImmediateFuture.SUCCESS;
    }
}
