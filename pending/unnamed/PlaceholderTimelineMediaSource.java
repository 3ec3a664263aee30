/*
 * Wraps a child source and publishes a masked timeline, so callers can ask for periods before the
 * child has reported a timeline of its own. Until onSourceInfoRefreshed first runs, the timeline
 * is either one supplied by the media item or a single-item placeholder with placeholder window
 * and period uids. During that time createPeriod parks its period in pendingPeriod. The first
 * refresh picks a start position, records which real uids the placeholders stand for, publishes
 * the timeline and then creates the parked period. createPeriod and maskPeriodId translate period
 * uids in opposite directions, and resetState clears the flags for a new preparation.
 */
package unnamed;

import android.util.Pair;

public final class PlaceholderTimelineMediaSource extends BaseMediaSource {
    /**
     * True once the masked timeline reflects a timeline from the media item or the child; from
     * then on, refreshes keep the existing window and period uids.
     */
    public boolean hasRealTimeline;
    public MaskedTimeline maskedTimeline;
    /**
     * Period handed out before the first refresh; it is created for real once that refresh
     * resolves its position, and it is cleared when released.
     */
    public DelegatingMediaPeriod pendingPeriod;
    /**
     * Set once refreshSource has been requested, so createPeriod requests it only once.
     */
    public boolean pendingPrepare;
    /**
     * Set by the first onSourceInfoRefreshed and cleared by resetState; it decides whether
     * createPeriod can create the period immediately.
     */
    public boolean timelineSet;
    public final boolean lazyEnabled;
    /**
     * Scratch objects filled by getWindow and getPeriod calls; their contents mean something only
     * right after the call that filled them.
     */
    public final PlaybackInfo window;
    public final TimelinePeriod period;

    public PlaceholderTimelineMediaSource(Header mediaItem, boolean createLazyRequested) {
        super(mediaItem);
        // Lazy mode needs both the caller's request and the media item's permission.
        this.lazyEnabled = createLazyRequested && mediaItem.isLazyAllowed();
        this.window = new PlaybackInfo();
        this.period = new TimelinePeriod();
        PacketCodec timeline = mediaItem.getPacketCodec();
        // A timeline supplied by the item is wrapped with null uids, so no placeholder translation
        // takes place for it.
        if (timeline != null) {
            this.maskedTimeline = new MaskedTimeline(timeline, null, null);
            this.hasRealTimeline = true;
        } else {
            MediaItem mediaItem2 = mediaItem.getMediaItem();
            Object obj = PlaybackInfo.PLACEHOLDER_OBJECT;
            this.maskedTimeline = new MaskedTimeline(new SingleItemTimeline(mediaItem2), obj, MaskedTimeline.PLACEHOLDER_PERIOD_UID);
        }
    }

    @Override
    public final void prepareChildSource() {
        // In lazy mode nothing is prepared here; the first createPeriod triggers it instead.
        if (!this.lazyEnabled) {
            this.pendingPrepare = true;
            refreshSource();
        }
    }

    @Override
    public final DelegatingMediaPeriod createPeriod(MediaPeriodId mediaPeriodId, EcuProfileStore allocator, long startPositionUs) {
        DelegatingMediaPeriod mediaPeriod = new DelegatingMediaPeriod(mediaPeriodId, allocator, startPositionUs);
        // The fresh period must not have a factory yet; it is given the child source as its
        // factory.
        AppUtils.checkStateSimple(mediaPeriod.periodFactory == null);
        mediaPeriod.periodFactory = this.mediaSource;
        if (this.timelineSet) {
            Object periodUid = mediaPeriodId.periodUid;
            // Requests made with the placeholder period uid are redirected to the real uid
            // recorded at the first refresh.
            if (this.maskedTimeline.periodUid != null) {
                Object obj = MaskedTimeline.PLACEHOLDER_PERIOD_UID;
                if (periodUid.equals(obj)) {
                    periodUid = this.maskedTimeline.periodUid;
                }
            }
            mediaPeriod.createPeriod(mediaPeriodId.withPeriodUid(periodUid));
        } else {
            // A second call made before the first refresh replaces the parked period.
            this.pendingPeriod = mediaPeriod;
            if (!this.pendingPrepare) {
                this.pendingPrepare = true;
                refreshSource();
            }
        }
        return mediaPeriod;
    }

    public final boolean updatePeriodPosition(long positionUs) {
        DelegatingMediaPeriod mediaPeriod = this.pendingPeriod;
        // Requires pendingPeriod to be non-null, and both callers check for that first. Returns
        // false when the period uid is not in the current timeline, leaving the seek position
        // unchanged.
        int idx = this.maskedTimeline.getIndexOfPeriod(mediaPeriod.periodId.periodUid);
        if (idx == -1) {
            return false;
        }
        this.maskedTimeline.getPeriod(idx, this.period, false);
        long periodPositionUs = this.period.durationUs;
        // Keep the position inside a period of known duration
        if (periodPositionUs != -9223372036854775807L && positionUs >= periodPositionUs) {
            // Example: a duration of 10_000_000 and a request of 12_000_000 give 9_999_999; a zero
            // duration gives max(0, -1) = 0.
            positionUs = Math.max(0L, periodPositionUs - 1);
        }
        mediaPeriod.pendingSeekPositionUs = positionUs;
        return true;
    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        DelegatingMediaPeriod delegatingMediaPeriod = (DelegatingMediaPeriod) mediaPeriod;
        // The delegate exists only if the period was actually created, so a period that was parked
        // and never resolved has nothing to release.
        if (delegatingMediaPeriod.delegate != null) {
            Header header = delegatingMediaPeriod.periodFactory;
            header.getClass();
            header.releasePeriod(delegatingMediaPeriod.delegate);
        }
        // Identity comparison; clearing the field stops a later refresh from creating a period
        // that was already released.
        if (mediaPeriod == this.pendingPeriod) {
            this.pendingPeriod = null;
        }
    }

    @Override
    public final void resetState() {
        // The flags are reset before the base reset, so the next preparation waits again for a
        // first refresh; hasRealTimeline and the masked timeline are kept.
        this.timelineSet = false;
        this.pendingPrepare = false;
        super.resetState();
    }

    @Override
    public final void updateSourceInfo(MediaItem mediaItem) {
        MaskedTimeline maskedTimeline;
        if (this.hasRealTimeline) {
            MaskedTimeline maskedTimeline2 = this.maskedTimeline;
            PacketCodec timeline = maskedTimeline2.timeline;
            MediaItemTimeline updatedMediaItemTimeline;
            // An existing MediaItemTimeline is unwrapped, so repeated updates replace the media
            // item instead of nesting wrappers.
            if (timeline instanceof MediaItemTimeline) {
                updatedMediaItemTimeline = new MediaItemTimeline(((MediaItemTimeline) timeline).timeline, mediaItem);
            } else {
                updatedMediaItemTimeline = new MediaItemTimeline(timeline, mediaItem);
            }
            // The uids are carried over so that ids already handed out still translate.
            maskedTimeline = new MaskedTimeline(updatedMediaItemTimeline, maskedTimeline2.windowUid, maskedTimeline2.periodUid);
        } else {
            maskedTimeline = new MaskedTimeline(new SingleItemTimeline(mediaItem), PlaybackInfo.PLACEHOLDER_OBJECT, MaskedTimeline.PLACEHOLDER_PERIOD_UID);
        }
        this.maskedTimeline = maskedTimeline;
        // The new item is also passed on to the child source.
        this.mediaSource.updateSourceInfo(mediaItem);
    }

    @Override
    public final MediaPeriodId maskPeriodId(MediaPeriodId mediaPeriodId) {
        Object uid;
        Object periodUid = mediaPeriodId.periodUid;
        Object obj = this.maskedTimeline.periodUid;
        // Reverse of the mapping in createPeriod: the real period uid recorded at the first
        // refresh is reported as the placeholder uid, and every other uid passes through.
        if (obj != null && obj.equals(periodUid)) {
            Object obj3 = MaskedTimeline.PLACEHOLDER_PERIOD_UID;
            uid = obj3;
        } else {
            uid = periodUid;
        }
        return mediaPeriodId.withPeriodUid(uid);
    }

    @Override
    public final void onSourceInfoRefreshed(PacketCodec timeline) {
        MediaPeriodId maskedPeriodId;
        // After the first refresh only the timeline changes: the uids are kept, and any parked
        // period has its seek position clamped again against the new period length.
        if (this.timelineSet) {
            MaskedTimeline oldMaskedTimeline = this.maskedTimeline;
            this.maskedTimeline = new MaskedTimeline(timeline, oldMaskedTimeline.windowUid, oldMaskedTimeline.periodUid);
            if (this.pendingPeriod != null) {
                updatePeriodPosition(this.pendingPeriod.pendingSeekPositionUs);
            }
            maskedPeriodId = null;
        } else if (timeline.isEmpty()) {
            MaskedTimeline maskedTimeline;
            if (this.hasRealTimeline) {
                MaskedTimeline oldMaskedTimeline = this.maskedTimeline;
                maskedTimeline = new MaskedTimeline(timeline, oldMaskedTimeline.windowUid, oldMaskedTimeline.periodUid);
            } else {
                maskedTimeline = new MaskedTimeline(timeline, PlaybackInfo.PLACEHOLDER_OBJECT, MaskedTimeline.PLACEHOLDER_PERIOD_UID);
            }
            this.maskedTimeline = maskedTimeline;
            maskedPeriodId = null;
        } else {
            timeline.getWindow(0, this.window);
            // Saved before this.window is overwritten by the old-timeline lookup further down.
            long windowDefaultStartPositionUs = this.window.windowStartUs;
            Object windowUid = this.window.periodId;
            DelegatingMediaPeriod pendingPeriod = this.pendingPeriod;
            long newWindowPositionUs;
            if (pendingPeriod != null) {
                long defaultStartPositionUs = pendingPeriod.defaultStartPositionUs;
                this.maskedTimeline.getPeriodByUid(pendingPeriod.periodId.periodUid, this.period);
                // The parked period's start is converted from period time to window time using the
                // old masked timeline.
                newWindowPositionUs = this.period.positionInWindowUs + defaultStartPositionUs;
                this.maskedTimeline.getWindow(0, this.window, 0L);
                // A pending period still at the old default start follows the new default start
                if (newWindowPositionUs == this.window.windowStartUs) {
                    // Example: a period with a default start of 0 at offset 0 in an old window
                    // whose start is 0 gives 0, which matches, so the new timeline's default, such
                    // as 5_000_000, is used instead.
                    newWindowPositionUs = windowDefaultStartPositionUs;
                }
            } else {
                newWindowPositionUs = windowDefaultStartPositionUs;
            }
            // Converts the chosen position in window 0 of the new timeline into a period uid and a
            // position within that period.
            Pair periodPositionUs = timeline.getPeriodPosition(this.window, this.period, 0, newWindowPositionUs);
            Object newPeriodUid = periodPositionUs.first;
            long newPeriodPositionUs = (Long) periodPositionUs.second;
            if (this.hasRealTimeline) {
                MaskedTimeline oldMaskedTimeline = this.maskedTimeline;
                this.maskedTimeline = new MaskedTimeline(timeline, oldMaskedTimeline.windowUid, oldMaskedTimeline.periodUid);
            } else {
                // Without an earlier real timeline, the new window uid and the resolved period uid
                // become what the placeholders stand for.
                this.maskedTimeline = new MaskedTimeline(timeline, windowUid, newPeriodUid);
            }

            // The period is created only when its uid is found in the new masked timeline;
            // updatePeriodPosition also stores the clamped start.
            if (pendingPeriod != null && this.updatePeriodPosition(newPeriodPositionUs)) {
                MediaPeriodId oldPeriodId = pendingPeriod.periodId;
                Object periodUid = oldPeriodId.periodUid;
                if (this.maskedTimeline.periodUid != null) {
                    Object obj3 = MaskedTimeline.PLACEHOLDER_PERIOD_UID;
                    // The parked id's placeholder uid is translated to the real one before the
                    // period is created.
                    if (periodUid.equals(obj3)) {
                        periodUid = this.maskedTimeline.periodUid;
                    }
                }
                maskedPeriodId = oldPeriodId.withPeriodUid(periodUid);
            } else {
                maskedPeriodId = null;
            }
        }
        // Both flags are set before publishing, and the parked period is created only after the
        // new timeline has been published.
        this.hasRealTimeline = true;
        this.timelineSet = true;
        this.refreshSourceInfo(this.maskedTimeline);
        if (maskedPeriodId != null) {
            DelegatingMediaPeriod pendingPeriod = this.pendingPeriod;
            pendingPeriod.getClass();
            pendingPeriod.createPeriod(maskedPeriodId);
        }
    }
}
