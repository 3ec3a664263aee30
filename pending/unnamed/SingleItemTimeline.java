/*
 * Timeline holding exactly one window and one period for a single media item, with
 * PlaceholderMediaSource.PERIOD_UID as the only period uid. Lookups fill and return the holder
 * object the caller passes in rather than creating a new one.
 */
package unnamed;

public final class SingleItemTimeline extends PacketCodec {
    public final MediaItem mediaItem;

    public SingleItemTimeline(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // Matches by identity, so only that exact uid object gives index 0 and any other object,
        // including null, gives -1.
        return obj == PlaceholderMediaSource.PERIOD_UID ? 0 : -1;
    }

    @Override
    public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod timelinePeriod, boolean setIds) {
        // The period index is ignored because there is only one period; when setIds is false both
        // the id and uid are left null.
        timelinePeriod.setContent(setIds ? 0 : null, setIds ? PlaceholderMediaSource.PERIOD_UID : null, 0, -9223372036854775807L, 0L, AdPlaybackState.NONE, true);
        return timelinePeriod;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        return PlaceholderMediaSource.PERIOD_UID;
    }

    @Override
    public final PlaybackInfo getWindow(int windowIndex, PlaybackInfo playbackInfo, long positionProjectionUs) {
        Object obj = PlaybackInfo.PLACEHOLDER_OBJECT;
        // The window always describes this timeline's media item, and is flagged for a pending
        // reset on every call.
        playbackInfo.reset(this.mediaItem, false, true, null, 0L, -9223372036854775807L);
        playbackInfo.pendingReset = true;
        return playbackInfo;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }
}
