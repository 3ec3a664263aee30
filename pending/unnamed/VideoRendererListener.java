/*
 * Adapts video sink callbacks to a MediaCodecVideoRenderer. The first rendered frame is posted as
 * an event on the renderer's dispatcher handler, a dropped frame increments the renderer's drop
 * counters, and a frame ready for rendering wakes the renderer's wakeup listener. Size changes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoSink;

public final class VideoRendererListener implements VideoSink.Listener {
    public final MediaCodecVideoRenderer videoRenderer;

    @Override
    public final void onVideoSizeChanged(VideoSize state) {
    }

    public VideoRendererListener(final MediaCodecVideoRenderer videoRenderer) {
        this.videoRenderer = videoRenderer;
    }

    @Override
    public final void onFirstFrameRendered() {
        MediaCodecVideoRenderer exoRenderer = this.videoRenderer;

        // Runs only while a surface is set. The flag is set even when there is no handler to post
        // the event to.
        final Surface surface = exoRenderer.displaySurface;
        if (surface != null) {
            final VideoEventDispatcher eventDeque = exoRenderer.eventDispatcher;
            Handler handler = eventDeque.handler;
            if (handler != null) {
                // The time is taken before posting, so the event carries the time the callback
                // ran, not the time the handler runs it.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                handler.post(new FirstFrameRenderedEvent(eventDeque, surface, elapsedRealtime, 4));
            }
            exoRenderer.haveReportedFirstFrameRenderedForCurrentSurface = true;
        }
    }

    @Override
    public final void onFrameDropped() {
        MediaCodecVideoRenderer renderer = this.videoRenderer;
        // Drops count only while a surface is set. The arguments (0, 1) are passed to the counter
        // update as they are.
        if (renderer.displaySurface != null) {
            renderer.updateDroppedBufferCounters(0, 1);
        }
    }

    @Override
    public final void onFrameAvailableForRendering() {
        Renderer.WakeupListener listener = this.videoRenderer.wakeupListener;
        // With no wakeup listener, nothing happens.
        if (listener != null) {
            listener.onWakeup();
        }
    }
}
