/*
 * Relays media load events raised for one child source to the host's listeners, first mapping the
 * window index, period id and media times into the host's terms through its resolvePeriodId,
 * adjustIndex and adjustTime methods. Each handler calls updateWindowAndPeriod before reading
 * eventDispatcher, and that order must be kept, because the update may replace the cached
 * dispatcher. The two cached dispatchers are state shared between events and are rebuilt only when
 * the mapped index or period changes.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class MediaSourceEventForwarder2 implements MediaSourceEventListener, EventForwarder {
    /**
     * Passed to every host mapping call along with the value being mapped.
     */
    public final Object windowId;
    public final MultiBindingHost mediaSource;
    public ListenerDispatcher eventDispatcher;
    public ListenerDispatcher drmEventDispatcher;

    public MediaSourceEventForwarder2(MultiBindingHost host, Object id) {
        this.mediaSource = host;
        // Both dispatchers start at index 0 with no period, so the first event that maps to
        // another index, or that carries a period, rebuilds them.
        this.eventDispatcher = new ListenerDispatcher(host.eventDispatcher.listeners, 0, null);
        this.drmEventDispatcher = new ListenerDispatcher(host.drmEventDispatcher.listeners, 0, null);
        this.windowId = id;
    }

    public final boolean updateWindowAndPeriod(int i, MediaPeriodId mediaPeriodId) {
        MediaPeriodId mediaPeriodId2 = null;
        // A non-null period the host cannot map drops the event; a null period stays null and the
        // event still goes through.
        if (mediaPeriodId != null && (mediaPeriodId2 = this.mediaSource.resolvePeriodId(this.windowId, mediaPeriodId)) == null) {
            return false;
        }
        int m = this.mediaSource.adjustIndex(i, this.windowId);
        ListenerDispatcher listenerDispatcher = this.eventDispatcher;
        // Rebuilding only on change lets a run of events reuse one dispatcher: with a cached index
        // of 0, an adjustIndex result of 2 builds a new dispatcher at 2, and a later event also
        // mapping to 2 with an equal period keeps it.
        if (listenerDispatcher.eventId != m || !Objects.equals(listenerDispatcher.mediaPeriodId, mediaPeriodId2)) {
            ListenerDispatcher listenerDispatcher2 = this.mediaSource.eventDispatcher;
            this.eventDispatcher = new ListenerDispatcher(listenerDispatcher2.listeners, m, mediaPeriodId2);
        }
        ListenerDispatcher listenerDispatcher3 = this.drmEventDispatcher;
        if (listenerDispatcher3.eventId != m || !Objects.equals(listenerDispatcher3.mediaPeriodId, mediaPeriodId2)) {
             ListenerDispatcher listenerDispatcher4 = this.mediaSource.drmEventDispatcher;
             this.drmEventDispatcher = new ListenerDispatcher(listenerDispatcher4.listeners, m, mediaPeriodId2);
        }
        return true;
    }

    /**
     * Returns the same instance when neither mapped end moves, so the usual case needs no copy;
     * otherwise a new object is built from the data type, track type and the two mapped times.
     */
    public final MediaLoadData adjustMediaLoadData(MediaLoadData mediaLoadData, MediaPeriodId mediaPeriodId) {
        long adjustTime = this.mediaSource.adjustTime(mediaLoadData.mediaStartTimeMs, this.windowId);
        long adjustTime2 = this.mediaSource.adjustTime(mediaLoadData.mediaEndTimeMs, this.windowId);
        return (adjustTime == mediaLoadData.mediaStartTimeMs && adjustTime2 == mediaLoadData.mediaEndTimeMs) ? mediaLoadData : new MediaLoadData(mediaLoadData.dataType, mediaLoadData.trackType, adjustTime, adjustTime2);
    }

    @Override
    public final void onUpstreamDiscarded(int i, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        // An event rejected by updateWindowAndPeriod reaches no listener.
        if (updateWindowAndPeriod(i, mediaPeriodId)) {
            ListenerDispatcher listenerDispatcher = this.eventDispatcher;
            MediaLoadData adjustMediaLoadData = adjustMediaLoadData(mediaLoadData, mediaPeriodId);
            Objects.requireNonNull(listenerDispatcher);
            listenerDispatcher.dispatch(new UpstreamDiscardedEvent(listenerDispatcher, 6, adjustMediaLoadData));
        }
    }

    @Override
    public final void onLoadStarted(int i, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (updateWindowAndPeriod(i, mediaPeriodId)) {
            ListenerDispatcher listenerDispatcher = this.eventDispatcher;
            MediaLoadData adjustMediaLoadData = adjustMediaLoadData(mediaLoadData, mediaPeriodId);
            Objects.requireNonNull(listenerDispatcher);
            // Started and completed loads share DispatchConsumer and differ only in the last
            // argument, 0 here and 1 in onLoadCompleted.
            listenerDispatcher.dispatch(new DispatchConsumer(listenerDispatcher, loadEventInfo, adjustMediaLoadData, 0));
        }
    }

    @Override
    public final void onLoadCompleted(int i, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        if (updateWindowAndPeriod(i, mediaPeriodId)) {
            ListenerDispatcher listenerDispatcher = this.eventDispatcher;
            MediaLoadData adjustMediaLoadData = adjustMediaLoadData(mediaLoadData, mediaPeriodId);
            Objects.requireNonNull(listenerDispatcher);
            listenerDispatcher.dispatch(new DispatchConsumer(listenerDispatcher, loadEventInfo, adjustMediaLoadData, 1));
        }
    }

    @Override
    public final void onLoadCanceled(int i, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i2) {
        if (updateWindowAndPeriod(i, mediaPeriodId)) {
            ListenerDispatcher listenerDispatcher = this.eventDispatcher;
            MediaLoadData adjustMediaLoadData = adjustMediaLoadData(mediaLoadData, mediaPeriodId);
            Objects.requireNonNull(listenerDispatcher);
            listenerDispatcher.dispatch(new LoadCanceledEvent(listenerDispatcher, loadEventInfo, adjustMediaLoadData, i2));
        }
    }

    @Override
    public final void onLoadError(int i, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        if (updateWindowAndPeriod(i, mediaPeriodId)) {
            ListenerDispatcher listenerDispatcher = this.eventDispatcher;
            MediaLoadData adjustMediaLoadData = adjustMediaLoadData(mediaLoadData, mediaPeriodId);
            Objects.requireNonNull(listenerDispatcher);
            // The exception and the boolean go to listeners unchanged; only the load data times
            // are mapped.
            listenerDispatcher.dispatch(new LoadErrorEvent(listenerDispatcher, loadEventInfo, adjustMediaLoadData, iOException, z));
        }
    }
}
