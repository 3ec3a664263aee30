/*
 * Follows one media period across timeline changes, holding its window index, its window sequence
 * number and, for ad periods, the ad period id. isReusable compares an event position against that
 * stored state. updateForTimeline remaps the window index when the timeline is replaced and
 * reports whether the cursor still resolves. It borrows the window and period scratch objects from
 * periodSource and overwrites them.
 */
package unnamed;

public final class PeriodCursor {
    public final String uid;
    public int index;
    public MediaPeriodId mediaPeriod;
    /**
     * Holds the window sequence number taken from the constructor's period id, not a time.
     */
    public long timeUs;
    public boolean prepared;
    public boolean finished;
    public final PeriodSource periodSource;

    public PeriodCursor(
            PeriodSource periodSource,
            String uid, int index, MediaPeriodId mediaPeriodId) {
        this.periodSource = periodSource;
        this.uid = uid;
        this.index = index;
        long sequence;
        if (mediaPeriodId == null) {
            // -1 means no window sequence number; isReusable then returns false for any event.
            sequence = -  1;
        } else {
            sequence = mediaPeriodId.windowSequenceNumber;
        }
        this.timeUs = sequence;
        // Only ad periods are kept. For content periods mediaPeriod stays null, and isReusable
        // then returns false whenever the event's sequence number does not exceed the stored one.
        if (mediaPeriodId != null && mediaPeriodId.isAd()) {
            this.mediaPeriod = mediaPeriodId;
        }
    }

    public final boolean isReusable(
            SegmentBounds eventTime) {
        MediaPeriodId mediaPeriodId = eventTime.startExtra;
        Timeline timeline = eventTime.startPosition;
        if (this.timeUs == -1) {
            return false;
        }
        if (mediaPeriodId == null) {
            if (this.index == eventTime.startCode) {
                return false;
            }
        } else {
            if (mediaPeriodId.windowSequenceNumber <= this.timeUs) {
                MediaPeriodId currentPeriod = this.mediaPeriod;
                if (currentPeriod == null) {
                    return false;
                }
                int currentAdGroup = currentPeriod.adGroupIndex;
                int indexOfPeriod = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
                int indexOfPeriod2 = timeline.getIndexOfPeriod(currentPeriod.periodUid);
                // An event in an earlier window sequence, or in an earlier period than the stored
                // ad period, gives false.
                if (mediaPeriodId.windowSequenceNumber < currentPeriod.windowSequenceNumber
                        || indexOfPeriod < indexOfPeriod2) {
                    return false;
                }
                if (indexOfPeriod <= indexOfPeriod2) {
                    // Within the same period, an ad event must come after the stored ad in (group,
                    // index) order. With the stored ad at group 1 index 0, group 1 index 1 passes
                    // and group 1 index 0 gives false. A content event gives false when its next
                    // ad group is at or before the stored group.
                    if (mediaPeriodId.isAd()) {
                        int adGroup = mediaPeriodId.adGroupIndex;
                        int adIndex = mediaPeriodId.adIndexInGroup;
                        if (adGroup <= currentAdGroup
                                && (adGroup != currentAdGroup || adIndex <= currentPeriod.adIndexInGroup)) {
                            return false;
                        }
                    } else if (mediaPeriodId.nextAdGroupIndex != -1
                            && mediaPeriodId.nextAdGroupIndex <= currentAdGroup) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public final boolean updateForTimeline(
            Timeline oldTimeline, Timeline newTimeline) {
        int oldIndex = this.index;
        int newIndex = -1;
        if (oldIndex < oldTimeline.getWindowCount()) {
            PeriodSource source = this.periodSource;
            TimelineWindow window = source.window;
            // Fills the shared window with the old window's data; the loop then scans periods from
            // its periodIndex through its windowIndex.
            oldTimeline.getWindow(oldIndex, window);
            // Take the window of the first period that still exists in the new timeline.
            for (int period = window.periodIndex; period <= window.windowIndex; period++) {
                int newPeriod = newTimeline.getIndexOfPeriod(oldTimeline.getUidOfPeriod(period));
                if (newPeriod != -1) {
                    newIndex = newTimeline.getPeriod(newPeriod, source.periodHolder, false).windowIndex;
                    break;
                }
            }
        } else if (oldIndex < newTimeline.getWindowCount()) {
            // An index past the old timeline's windows is kept unchanged if the new timeline has
            // that many windows.
            newIndex = oldIndex;
        }
        this.index = newIndex;
        // A valid index alone is not enough when an ad period is stored; that period's uid must
        // also exist in the new timeline.
        if (newIndex != -1
                && (this.mediaPeriod == null || newTimeline.getIndexOfPeriod(this.mediaPeriod.periodUid) != -1)) {
            return true;
        }
        return false;
    }
}
