package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Shows the camera preview. The preview use case asks its surface provider for a surface; this
 * view answers with the surface of its TextureView, sized as the request asks, and releases it
 * once the camera is done with it. The view is as wide as its parent offers and as tall as the
 * requested frames' aspect makes it (none before the first request), within the height offered.
 */
public class CameraPreviewView extends FrameLayout {
    public final TextureView textureView;
    public PreviewScaleType scaleType;
    public SurfaceRequest pendingRequest;
    /** The size of the frames last requested, which the view takes the shape of. */
    public Size frameSize;
    public final SurfaceProvider surfaceProvider = this::onSurfaceRequested;

    public CameraPreviewView(Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                SurfaceRequest request = pendingRequest;
                if (request != null) provide(request, texture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                SurfaceRequest request = pendingRequest;
                pendingRequest = null;
                if (request != null) request.willNotProvideSurface();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setScaleType(PreviewScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Size frames = frameSize;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = frames == null ? 0 : (int) ((long) width * frames.getHeight() / frames.getWidth());
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** A newer request replaces an unanswered older one, which is declined. */
    public void onSurfaceRequested(SurfaceRequest request) {
        post(() -> {
            SurfaceRequest previous = pendingRequest;
            if (previous != null && previous != request) previous.willNotProvideSurface();
            pendingRequest = request;
            if (!request.size.equals(frameSize)) {
                frameSize = request.size;
                requestLayout();
            }
            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture != null) provide(request, texture);
        });
    }

    private void provide(SurfaceRequest request, SurfaceTexture texture) {
        texture.setDefaultBufferSize(request.size.getWidth(), request.size.getHeight());
        Surface surface = new Surface(texture);
        request.provideSurface(surface, getContext().getMainExecutor(), result -> surface.release());
    }
}
