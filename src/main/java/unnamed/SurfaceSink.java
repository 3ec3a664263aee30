package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A preview implementation inside its layout: it answers the camera's surface requests with a
 * view of its own (PixelCopySurfaceProvider a SurfaceView) and places that view by the transform.
 */
public abstract class SurfaceSink {
    public final FrameLayout layout;
    public final ViewportTransform transform;
    /** The size of the last surface request answered. */
    public Size size;
    /** Set once a surface was handed to the camera. */
    public boolean surfaceProvided;

    public SurfaceSink(FrameLayout layout, ViewportTransform transform) {
        this.layout = layout;
        this.transform = transform;
    }

    public abstract View getView();

    public abstract Bitmap captureBitmap();

    public abstract void onAttach();

    public abstract void onDetach();

    /** Answers request; callback learns when the surface is no longer in use. */
    public abstract void configure(SurfaceRequest request, Disposable2 callback);

    public abstract ListenableResult getSurfaceFuture();

    /**
     * Scales and moves the view so that the camera's buffer lands where the transform puts it in
     * the layout. Does nothing until the view, the layout size and the transform are known.
     */
    public void refreshPreview() {
        View view = getView();
        if (view == null || !transform.isReady()) {
            return;
        }
        Size parent = new Size(layout.getWidth(), layout.getHeight());
        if (parent.getWidth() == 0 || parent.getHeight() == 0) {
            return;
        }
        RectF rect = transform.getTransformedSurfaceRect(layout.getLayoutDirection(), parent);
        view.setPivotX(0.0f);
        view.setPivotY(0.0f);
        view.setScaleX(rect.width() / transform.resolution.getWidth());
        view.setScaleY(rect.height() / transform.resolution.getHeight());
        view.setTranslationX(rect.left - view.getLeft());
        view.setTranslationY(rect.top - view.getTop());
    }
}
