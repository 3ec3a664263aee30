/*
 * Tears down one surface pair when its result arrives, ignoring the result value. It clears the
 * request's transformation listener and executor under the request's own lock, detaches and
 * releases the SurfaceTexture, releases the Surface, then lowers the owner's open-surface count
 * and notifies the owner.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceReleaser2 implements ValueConsumer {
   public final SurfaceHost owner;
   public final SurfaceRequest state;
   public final SurfaceTexture surfaceTexture;
   public final Surface surface;

   public SurfaceReleaser2(SurfaceHost owner, SurfaceRequest state, SurfaceTexture surfaceTexture, Surface surface) {
      super();
      this.owner = owner;
      this.state = state;
      this.surfaceTexture = surfaceTexture;
      this.surface = surface;
   }

   @Override
   public final void accept(Object result) {
      SurfaceHost owner = this.owner;
      SurfaceRequest state = this.state;
      synchronized (state) {
         state.transformationListener = null;
         state.transformationExecutor = null;
      }

      this.surfaceTexture.setOnFrameAvailableListener(null);
      this.surfaceTexture.release();
      this.surface.release();
      owner.openSurfaces--;
      owner.onSurfaceReleased();
   }
}
