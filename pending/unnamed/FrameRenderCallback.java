/*
 * Receives per-frame render callbacks from a decoder on its own handler and applies them to the
 * renderer's state. The constructor builds the handler around this object and registers both with
 * the decoder. Messages with what 0 carry a 64-bit release time split across arg1 and arg2.
 * renderFrame applies that time to the renderer: it marks end of stream, processes output, reports
 * video size changes, updates counters and reports the first frame.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Surface;

public final class FrameRenderCallback implements Handler.Callback {
    public final ReadingKey renderer;
    public final Handler handler;

    public FrameRenderCallback(ReadingKey renderer, CodecResult decoder) {
        this.renderer = renderer;
        this.handler = MathUtils.createHandler(this);
        decoder.setFrameCallback(this, handler);
    }

    public final void renderFrame(long releaseTimeNs) {
        ReadingKey renderer = this.renderer;
        VideoFrameMetadataListener frameMetadataListener = renderer.frameMetadataListener;
        // Only handle callbacks that belong to the current codec
        if (this == renderer.currentRenderer && renderer.codec != null) {
            if (releaseTimeNs == Long.MAX_VALUE) {
                // End of stream marker
                renderer.outputStreamEnded = true;
                return;
            }
            try {
                renderer.processOutputBuffer(releaseTimeNs);
                StateEvent videoSize = renderer.videoSize;
                // Listeners hear about a size only when it is set and differs from the last one
                // reported.
                if (!videoSize.equals(StateEvent.UNSET) && !videoSize.equals(renderer.lastVideoSize)) {
                    renderer.lastVideoSize = videoSize;
                    frameMetadataListener.onVideoSizeChanged(videoSize);
                }
                renderer.decoderCounters.renderedCount++;
                FrameReleaseController frameReleaseController = renderer.frameReleaseController;
                // firstRelease is true only when releaseMode was not already 3, so the first-frame
                // event fires once for each switch into mode 3.
                boolean firstRelease = frameReleaseController.releaseMode != 3;
                frameReleaseController.releaseMode = 3;
                frameReleaseController.clock.getClass();
                frameReleaseController.startRealtimeMs = MathUtils.msToUs(SystemClock.elapsedRealtime());
                if (firstRelease) {
                    Surface surface = renderer.surface;
                    if (surface != null) {
                        Handler handler = frameMetadataListener.handler;
                        if (handler != null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            handler.post(new ClockEventTask(frameMetadataListener, surface, elapsedRealtime, 4));
                        }
                        // renderedFirstFrame is set whenever a surface exists, even if the
                        // listener has no handler to post to.
                        renderer.renderedFirstFrame = true;
                    }
                }
                renderer.onFrameRendered(releaseTimeNs);
            } catch (PlaybackException e) {
                // The failure is stored on the renderer instead of being thrown out of the handler
                // callback.
                renderer.playbackException = e;
            }
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what != 0) return false;
        // The 64-bit release time arrives split into two ints
        int releaseTimeHigh = msg.arg1;
        int releaseTimeLow = msg.arg2;
        String info = MathUtils.info;
        // Each half is masked to 32 bits to stop sign extension; for example, high 1 and low -1
        // give 0x1FFFFFFFF, which is 8589934591.
        long releaseTimeNs = ((long) releaseTimeHigh & 0xFFFFFFFFL) << 32 | (0xFFFFFFFFL & (long) releaseTimeLow);
        renderFrame(releaseTimeNs);
        return true;
    }

}
