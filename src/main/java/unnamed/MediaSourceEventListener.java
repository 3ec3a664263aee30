/*
 * Callbacks for a media source's loads, each told the window index and MediaPeriodId it concerns;
 * the load callbacks also get that load's LoadEventInfo and MediaLoadData.
 */
package unnamed;

import java.io.IOException;

/**
 * Receives a media source's load events. Each method does nothing unless overridden.
 */
public interface MediaSourceEventListener {
    default void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int reason) {
    }

    /**
     * error is the IOException that ended the load, and wasCanceled tells whether the load had
     * also been canceled.
     */
    default void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    default void onBytesLoaded(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int length) {
    }

    /**
     * Unlike the others it gets no LoadEventInfo, only the period and the media times in
     * MediaLoadData.
     */
    default void onUpstreamDiscarded(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }
}
