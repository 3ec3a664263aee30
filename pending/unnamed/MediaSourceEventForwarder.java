/*
 * Takes load events from a media source, translates the window index and period id into the
 * owner's numbering, and posts a matching event object to the owner's executor. Each callback
 * first calls resolveMediaPeriodId, which reads the shared mediaPeriodInfo. When it returns null
 * the event is dropped without posting. Events are queued on the executor rather than delivered
 * directly, so the listener code runs wherever that executor runs.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

public final class MediaSourceEventForwarder implements MediaSourceEventListener, EventForwarder {

    /**
     * Its executor field is cast to EventExecutor on every callback, so the owner must hold an
     * object of that type there or each event throws ClassCastException.
     */
    public final ForwarderOwner listener;
    /**
     * Supplies the tracked ids, the timeline uid and the window offset. It is read afresh on each
     * event, so later changes to it affect later events.
     */
    public final MediaPeriodInfo mediaPeriodInfo;

    public MediaSourceEventForwarder(
            ForwarderOwner listener, MediaPeriodInfo mediaPeriodInfo) {
        this.listener = listener;
        this.mediaPeriodInfo = mediaPeriodInfo;
    }

    @Override
    public final void onLoadError(
            int windowIndex,
            MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            IOException error,
            boolean wasCanceled) {
        // A null result means the period is not tracked, and the error is then not reported at
        // all.
        Pair<Integer, MediaPeriodId> resolvedMediaPeriodId = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolvedMediaPeriodId != null) {
            EventExecutor executor = (EventExecutor) listener.executor;
            executor.post(
                    new MediaLoadEvent(
                            this,
                            resolvedMediaPeriodId,
                            loadEventInfo,
                            mediaLoadData,
                            error,
                            wasCanceled,
                            0));
        }
    }

    @Override
    public final void onBytesLoaded(
            int windowIndex,
            MediaPeriodId mediaPeriodId,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            int length) {
        Pair<Integer, MediaPeriodId> resolvedMediaPeriodId = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolvedMediaPeriodId != null) {
            EventExecutor executor = (EventExecutor) listener.executor;
            executor.post(
                    new MediaLoadCompletedEvent(
                            this, resolvedMediaPeriodId, loadEventInfo, mediaLoadData, length));
        }
    }

    // Shifts the window index by the offset and re-keys the period id with the timeline uid;
    // returns null when a given period id is not tracked.
    public final Pair<Integer, MediaPeriodId> resolveMediaPeriodId(int windowIndex, MediaPeriodId mediaPeriodId) {
        // Example: windowIndex 2 with windowOffset 3 resolves to window 5, and the id's periodUid
        // u becomes the pair (timelineUid, u).
        MediaPeriodInfo info = this.mediaPeriodInfo;
        MediaPeriodId correctedMediaPeriodId = null;
        if (mediaPeriodId != null) {
            // This is a linear scan that compares only positionUs, not the whole id. The first
            // tracked id with the same position counts as a match, even if its other fields
            // differ.
            for (int i = 0; i < info.mediaPeriodIds.size(); i++) {
                MediaPeriodId currentId = (MediaPeriodId) info.mediaPeriodIds.get(i);
                if (currentId.positionUs == mediaPeriodId.positionUs) {
                    // The returned id is built from the incoming id, not the matched one. Only its
                    // periodUid is wrapped with the timeline uid.
                    correctedMediaPeriodId =
                            mediaPeriodId.withPeriodUid(
                                    Pair.create(info.timelineUid, mediaPeriodId.periodUid));
                    break;
                }
            }
            // A null incoming id skips this check entirely, so resolution still succeeds with a
            // null second element and the event is posted.
            if (correctedMediaPeriodId == null) {
                return null;
            }
        }
        return Pair.create(windowIndex + info.windowOffset, correctedMediaPeriodId);
    }

    @Override
    public final void onUpstreamDiscarded(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        Pair<Integer, MediaPeriodId> resolvedMediaPeriodId = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolvedMediaPeriodId != null) {
            EventExecutor executor = (EventExecutor) listener.executor;
            // Unlike the load callbacks, this passes only mediaLoadData, because no LoadEventInfo
            // exists for a discard.
            executor.post(
                    new DispatchTask(
                            this,
                            resolvedMediaPeriodId,
                            mediaLoadData,
                            19));
        }
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair<Integer, MediaPeriodId> resolvedMediaPeriodId = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolvedMediaPeriodId != null) {
            EventExecutor executor = (EventExecutor) listener.executor;
            // onLoadStarted and onLoadCompleted both build MediaLoadStartedEvent. Only the final
            // argument tells them apart, 0 here and 1 there.
            executor.post(
                    new MediaLoadStartedEvent(
                            this,
                            resolvedMediaPeriodId,
                            loadEventInfo,
                            mediaLoadData,
                            0));
        }
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair<Integer, MediaPeriodId> resolvedMediaPeriodId = resolveMediaPeriodId(windowIndex, mediaPeriodId);
        if (resolvedMediaPeriodId != null) {
            EventExecutor executor = (EventExecutor) listener.executor;
            executor.post(
                    new MediaLoadStartedEvent(
                            this,
                            resolvedMediaPeriodId,
                            loadEventInfo,
                            mediaLoadData,
                            1));
        }
    }
}
