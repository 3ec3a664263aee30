/*
 * Releases a surface texture and its surface when an event arrives, clearing the frame listener
 * before either release, then lowers the owner's open-surface count and notifies the owner.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceReleaser implements ValueConsumer {
    public final SurfaceHost owner;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public SurfaceReleaser(SurfaceHost owner, SurfaceTexture surfaceTexture, Surface surface) {
        this.owner = owner;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void accept(Object value) {
        SurfaceEvent event = (SurfaceEvent) value;
        this.surfaceTexture.setOnFrameAvailableListener(null);
        this.surfaceTexture.release();
        this.surface.release();
        this.owner.openSurfaces--;
        this.owner.onSurfaceReleased();
    }
}
