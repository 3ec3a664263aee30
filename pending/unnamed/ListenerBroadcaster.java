/*
 * Fans every Listener2 callback out to each registered listener, running each call on the executor
 * that listener was registered with. Registration and removal change the listener map under its
 * own lock and then publish a fresh copy to the volatile snapshot. Every dispatch method iterates
 * only that snapshot and never takes the lock, so a listener added or removed while a dispatch is
 * running affects only later events. When a callback actually runs depends on the listener's
 * executor, not on the thread that raised the event.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ListenerBroadcaster implements Listener2 {
    /**
     * Guarded by its own monitor: it is only read or written inside synchronized blocks, and it is
     * the source each new snapshot is copied from.
     */
    public final LinkedHashMap listeners = new LinkedHashMap();
    // Copy of the listener map, replaced on every change and read without locking.
    public volatile Map snapshot = EmptyCollections.EMPTY_MAP;

    /**
     * The duplicate check reads the snapshot outside the lock; the put and the republish then
     * happen together under it.
     */
    public final void addListener(Listener2 listener, DispatchExecutor dispatchExecutor) {
        // Throws NullPointerException on a null executor before any state is touched.
        dispatchExecutor.getClass();
        // A second registration of the same listener is rejected rather than silently replacing
        // its executor.
        if (this.snapshot.containsKey(listener)) {
            throw new IllegalStateException((listener + " was already registered!").toString());
        }
        synchronized (this.listeners) {
            this.listeners.put(listener, dispatchExecutor);
            // A new copy is published instead of mutating the one dispatchers may be iterating, so
            // loops already running keep their own consistent view.
            this.snapshot = CollectionUtils.copyToMap(this.listeners);
        }
    }

    /**
     * Removing a listener that was never registered changes nothing except republishing an equal
     * snapshot.
     */
    public final void removeListener(Listener2 listener) {
        // Throws NullPointerException on a null listener before the lock is taken.
        listener.getClass();
        synchronized (this.listeners) {
            this.listeners.remove(listener);
            this.snapshot = CollectionUtils.copyToMap(this.listeners);
        }
    }

    @Override // unnamed.Listener2
    public final void onCancellableStarted(LogSession session, long j, Cancellable cancellable) {
        // The volatile field is read once, so the whole loop sees one fixed set of listeners even
        // while registrations change concurrently.
        for (Map.Entry entry : (Set<Map.Entry>) this.snapshot.entrySet()) {
            final Listener2 listener = (Listener2) entry.getKey();
            ((Executor) entry.getValue()).execute(new ScheduledRunnable(listener, session, j, cancellable, 1));
        }
    }

    @Override // unnamed.Listener2
    public final void onSessionProgress(final LogSession session, final long j, final int i, final int i2) {
        // The arguments are captured in a lambda that forwards them unchanged to the same callback
        // on each listener.
        for (Map.Entry entry : (Set<Map.Entry>) this.snapshot.entrySet()) {
            final Listener2 listener = (Listener2) entry.getKey();
            ((Executor) entry.getValue()).execute(() -> listener.onSessionProgress(session, j, i, i2));
        }
    }

    @Override // unnamed.Listener2
    public final void onSessionStarted(LogSession session) {
        // Rejects a null session on the caller's thread before any task is queued, rather than
        // failing inside each executor.
        session.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) this.snapshot.entrySet()) {
            final Listener2 listener = (Listener2) entry.getKey();
            ((Executor) entry.getValue()).execute(new TaskRunnable(listener, session, 1));
        }
    }

    @Override // unnamed.Listener2
    public final void onSessionTime(LogSession session, long j) {
        session.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) this.snapshot.entrySet()) {
            final Listener2 listener = (Listener2) entry.getKey();
            ((Executor) entry.getValue()).execute(new ClockEventTask(listener, session, j, 1));
        }
    }

    @Override // unnamed.Listener2
    public final void onSessionStopped(LogSession session) {
        session.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) this.snapshot.entrySet()) {
            final Listener2 listener = (Listener2) entry.getKey();
            ((Executor) entry.getValue()).execute(new TaskRunnable(listener, session, 2));
        }
    }

    @Override // unnamed.Listener2
    public final void onSessionCreated(LogSession session) {
        session.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) this.snapshot.entrySet()) {
            final Listener2 listener = (Listener2) entry.getKey();
            ((Executor) entry.getValue()).execute(new TaskRunnable(listener, session, 0));
        }
    }

    @Override // unnamed.Listener2
    public final void onSessionRange(LogSession session, final long j, final long j2) {
        session.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) this.snapshot.entrySet()) {
            final Listener2 listener = (Listener2) entry.getKey();
            ((Executor) entry.getValue()).execute(() -> listener.onSessionRange(session, j, j2));
        }
    }

    @Override // unnamed.Listener2
    public final void onSample(LogSession session, long j, SampleValue sampleValue) {
        session.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) this.snapshot.entrySet()) {
            final Listener2 listener = (Listener2) entry.getKey();
            ((Executor) entry.getValue()).execute(new DataEventTask(listener, session, j, sampleValue, 1));
        }
    }

    @Override // unnamed.Listener2
    public final void onStatus(LogSession session, long j, Status2 status2) {
        for (Map.Entry entry : (Set<Map.Entry>) this.snapshot.entrySet()) {
            final Listener2 listener = (Listener2) entry.getKey();
            ((Executor) entry.getValue()).execute(new DataEventTask(listener, session, j, status2, 0));
        }
    }

    @Override // unnamed.Listener2
    public final void onCancellableFinished(LogSession session, long j, Cancellable cancellable) {
        for (Map.Entry entry : (Set<Map.Entry>) this.snapshot.entrySet()) {
            final Listener2 listener = (Listener2) entry.getKey();
            ((Executor) entry.getValue()).execute(new ScheduledRunnable(listener, session, j, cancellable, 0));
        }
    }

    @Override // unnamed.Listener2
    public final void onMessage(Message3 message3) {
        message3.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) this.snapshot.entrySet()) {
            final Listener2 listener = (Listener2) entry.getKey();
            ((Executor) entry.getValue()).execute(new MessageTask(listener, 19, message3));
        }
    }
}
