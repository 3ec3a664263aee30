/*
 * Holds a shared listener list along with an event id and a media period id. dispatch wraps the
 * event in a task with code 21 for every registered holder.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

// Dispatches events to event listeners.
public final class ListenerDispatcher {

    public final CopyOnWriteArrayList listeners;
    public final int eventId;
    public final MediaPeriodId mediaPeriodId;

    public ListenerDispatcher(CopyOnWriteArrayList listeners, int eventId, MediaPeriodId mediaPeriodId) {
        this.listeners = listeners;
        this.eventId = eventId;
        this.mediaPeriodId = mediaPeriodId;
    }

    public void dispatch(Event2 event) {
        CopyOnWriteArrayList<HandlerHolder> copyOnWriteArrayList = this.listeners;
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
        // dispatch do not break the loop.
        for (HandlerHolder holder : copyOnWriteArrayList) {
            MediaSourceEventListener listener = holder.callback;
            // Each listener is notified on its own handler
            MathUtils.postOrRun(holder.handler, new DispatchTask6(event, 21, listener));
        }
    }

}
