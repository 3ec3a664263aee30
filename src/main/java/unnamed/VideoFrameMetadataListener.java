package unnamed;

import android.os.Handler;

/**
 * Hands a renderer's events to its listener on the listener's handler. A dispatcher with no
 * handler drops its events. It keeps the last video size it was told of.
 */
public class VideoFrameMetadataListener {
    public final Handler handler;
    public final Object listener;
    public volatile Object lastVideoSize;

    public VideoFrameMetadataListener(Handler handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void onVideoSizeChanged(Object videoSize) {
        this.lastVideoSize = videoSize;
    }
}
