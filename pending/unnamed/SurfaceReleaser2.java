package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceReleaser2 implements ValueConsumer {
   public final rd0 owner;
   public final rv2 state;
   public final SurfaceTexture surfaceTexture;
   public final Surface surface;

   public SurfaceReleaser2(rd0 owner, rv2 state, SurfaceTexture surfaceTexture, Surface surface) {
      super();
      this.owner = owner;
      this.state = state;
      this.surfaceTexture = surfaceTexture;
      this.surface = surface;
   }

   @Override
   public final void accept(Object result) {
      rd0 owner = this.owner;
      rv2 state = this.state;
      synchronized (state.a) {
         state.o = null;
         state.p = null;
      }

      this.surfaceTexture.setOnFrameAvailableListener(null);
      this.surfaceTexture.release();
      this.surface.release();
      owner.c0--;
      owner.d();
   }
}
