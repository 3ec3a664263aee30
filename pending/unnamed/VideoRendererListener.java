package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

public final class VideoRendererListener implements s93 {
    public final rk1 videoRenderer;

    @Override
    public final void a(v93 state) {
    }

    public VideoRendererListener(final rk1 videoRenderer) {
        this.videoRenderer = videoRenderer;
    }

    @Override
    public final void b() {
        rk1 exoRenderer = this.videoRenderer;

        // Runs only while a surface is set. b2 becomes true even when there is no handler to post
        // the event to.
        final Surface surface = exoRenderer.Y1;
        if (surface != null) {
            final gg eventDeque = exoRenderer.F1;
            Handler handler = eventDeque.a;
            if (handler != null) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The timestamp is taken now, before posting, so it records when the callback
                // fired.
                handler.post(new eq(eventDeque, surface, elapsedRealtime, 4));
            }
            exoRenderer.b2 = true;
        }
    }

    @Override
    public final void c() {
        rk1 renderer = this.videoRenderer;
        // Does nothing without a surface.
        if (renderer.Y1 != null) {
            renderer.U0(0, 1);
        }
    }

    @Override
    public final void d() {
        ut0 listener = this.videoRenderer.C0;
        if (listener != null) {
            listener.a();
        }
    }
}
