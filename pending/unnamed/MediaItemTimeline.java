/*
 * Wraps a timeline so every window it reports carries the given media item: getWindow lets the
 * parent class fill the window, then overwrites its b field with mediaItem.
 */
package unnamed;

import androidx.media3.common.MediaItem.LocalConfiguration;

public final class MediaItemTimeline extends ForwardingTimeline {
    public final MediaItem mediaItem;

    public MediaItemTimeline(PacketCodec timeline, MediaItem mediaItem) {
        super(timeline);
        this.mediaItem = mediaItem;
    }

    @Override
    public final TimelineWindow getWindow(int newPosition, TimelineWindow clock, long pixelAspectRatio) {
        super.getWindow(newPosition, clock, pixelAspectRatio);
        clock.b = mediaItem;
        LocalConfiguration localConfiguration = clock.b.b;
        return clock;
    }
}
