/*
 * One Runnable type serves two jobs chosen by constructor. In mode 0 it builds an image proxy from
 * an analysis frame, applies an optional crop, hands it to a listener and completes a future, or
 * fails the future when the analyzer is detached. In mode 1 it paints a bitmap, text labels and
 * optional metrics onto an encoder Surface, then drains the encoder. In mode 1, every run also
 * releases the bitmap and decrements the encoder's nextId counter.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicInteger;

/** Mode 0 hands an analysis frame to its listener; mode 1 draws an overlay frame onto a surface. */
public final class DrawTask implements Runnable {
    public final int mode;
    /**
     * The Object fields hold different types per mode. In mode 1, transform, clipRect and callback
     * hold the three label strings, and completer holds the optional stats text.
     */
    public final Object owner;
    public final Object input;
    public final Object payload;
    public final Object transform;
    public final Object clipRect;
    public final Object callback;
    public final Object completer;

    public DrawTask(OverlayVideoEncoder owner, Surface input, Bitmap payload, String transform, String clipRect, String callback, String completer) {
        this.mode = 1;
        this.owner = owner;
        this.input = input;
        this.payload = payload;
        this.transform = transform;
        this.clipRect = clipRect;
        this.callback = callback;
        this.completer = completer;
    }

    /**
     * The second FrameImage supplies the pixels, while the first supplies only frame metadata.
     */
    public DrawTask(AnalysisHost owner, FrameImage input, Matrix transform, FrameImage payload, Rect clipRect, Listener callback, FutureCompleter completer) {
        this.mode = 0;
        this.owner = owner;
        this.input = input;
        this.transform = transform;
        this.payload = payload;
        this.clipRect = clipRect;
        this.callback = callback;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final AnalysisHost owner = (AnalysisHost) this.owner;
                final FrameImage frameImage = (FrameImage) this.input;
                final Matrix matrix = (Matrix) this.transform;
                final FrameImage frameImage2 = (FrameImage) this.payload;
                final Rect rect = (Rect) this.clipRect;
                final Listener listener = (Listener) this.callback;
                final FutureCompleter completer = (FutureCompleter) this.completer;
                // A detached analyzer fails the future and never reaches the listener.
                if (!owner.attached) {
                    completer.fail(new ParcelException("ImageAnalysis is detached"));
                    break;
                }
                // Tags, timestamp and flash state come from the input frame. Rotation is 0 for a
                // front camera, otherwise the owner's sensorRotation.
                final SizedImageProxy sizedImageProxy = new SizedImageProxy(frameImage2, null, new ImmutableImageInfo(frameImage.getFrameInfo().getTagBundle(), frameImage.getFrameInfo().getTimestamp(), owner.isFrontCamera ? 0 : owner.sensorRotation, matrix, frameImage.getFrameInfo().getFlashState()));
                if (!rect.isEmpty()) {
                    // The crop is copied so the caller's Rect is never changed, then clipped to
                    // the image and set on the frame; no overlap leaves it empty.
                    final Rect rect2 = new Rect(rect);
                    if (!rect2.intersect(0, 0, sizedImageProxy.width, sizedImageProxy.height)) {
                        rect2.setEmpty();
                    }
                    final Object lock = sizedImageProxy.lock;
                    synchronized (lock) {
                        sizedImageProxy.cropRect = rect2;
                    }
                }
                listener.onEvent(sizedImageProxy);
                completer.complete(null);
                break;
            default:
                final OverlayVideoEncoder overlayVideoEncoder = (OverlayVideoEncoder) this.owner;
                final AtomicInteger nextId = overlayVideoEncoder.nextId;
                final Surface surface = (Surface) this.input;
                final Bitmap bitmap = (Bitmap) this.payload;
                final String topLeft = (String) this.transform;
                final String topRight = (String) this.clipRect;
                final String bottomLeft = (String) this.callback;
                final String frameStats = (String) this.completer;
                try {
                    // When the encoder has stopped, nothing is drawn, but the finally block still
                    // runs.
                    if (overlayVideoEncoder.running.get()) {
                        // A null canvas skips both drawing and draining for this frame.
                        final Canvas lockCanvas = surface.lockCanvas(null);
                        if (lockCanvas != null) {
                            // Fills the whole canvas with one colour first so nothing from the
                            // previous frame shows through.
                            lockCanvas.drawColor(-16777216);
                            // Runs before drawBitmap, which relies on the encoder's matrix, width
                            // and height.
                            overlayVideoEncoder.updateSurfaceSize(bitmap.getWidth(), bitmap.getHeight());
                            lockCanvas.drawBitmap(bitmap, overlayVideoEncoder.matrix, overlayVideoEncoder.paint);
                            overlayVideoEncoder.textRenderer.drawLabels(lockCanvas, overlayVideoEncoder.width, overlayVideoEncoder.height, topLeft, topRight, bottomLeft);
                            if (frameStats != null) {
                                overlayVideoEncoder.textRenderer.drawMetrics(lockCanvas, overlayVideoEncoder.width, overlayVideoEncoder.height, frameStats, System.currentTimeMillis());
                            }
                            surface.unlockCanvasAndPost(lockCanvas);
                            // Drains encoded output only after the frame has been posted.
                            overlayVideoEncoder.drainVideo(false);
                        }
                    }
                } catch (Exception throwable) {
                    // Any Exception thrown while drawing is handed to the encoder's fail method
                    // instead of propagating.
                    overlayVideoEncoder.fail(throwable);
                } finally {
                    // The task owns the bitmap, which is recycled even when nothing was drawn, so
                    // callers must not reuse it after submitting.
                    nextId.decrementAndGet();
                    bitmap.recycle();
                }
                break;
        }
    }
}
