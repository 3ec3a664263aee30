/*
 * Completes pending per-request signals when the capture pipeline reports a finished or failed
 * capture. Each callback reads the sequence id tagged on the log session. Then, under the
 * tracker's lock, it drains from the head of the tracker's queue every entry whose request number
 * is at or below that id, completing its signal normally or with an error. Each removed entry
 * releases one in-flight slot. Entries are reached only from the head, so an entry with a higher
 * number stops the drain even if lower-numbered entries follow it.
 */
package unnamed;

import kotlin.Unit;
import java.util.NoSuchElementException;

public final class CaptureCompletionCallback implements Listener2 {
    public final CaptureSequenceTracker tracker;

    public CaptureCompletionCallback(CaptureSequenceTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onCaptureCompleted(LogSession logSession, long timestamp, Cancellable result) {
        // Returns early when nothing is in flight; this count is read before the lock is taken.
        if (this.tracker.inFlight.count == 0) {
            return;
        }
        // A capture without a sequence id tag completes nothing.
        Number num = (Integer) logSession.get(CaptureTags.SEQUENCE_ID);
        if (num != null) {
            int sequenceId = num.intValue();
            CaptureSequenceTracker tracker = this.tracker;
            synchronized (tracker.lock) {
                ListBuffer listBuffer = tracker.queue;
                // Example: with queued request numbers 3, 4, 7 and sequence id 5, entries 3 and 4
                // are completed and removed, and 7 stays queued.
                while (!listBuffer.isEmpty() && ((RequestSignal) listBuffer.first()).requestNo <= sequenceId) {
                    ((RequestSignal) listBuffer.first()).signal.complete(Unit.INSTANCE);
                    if (listBuffer.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    listBuffer.remove(0);
                    // One release per removed entry keeps the in-flight count equal to the number
                    // of queued signals.
                    this.tracker.inFlight.release();
                }
            }
        }
    }

    @Override
    public final void onCaptureFailed(LogSession logSession, long timestamp, Status2 failure) {
        if (this.tracker.inFlight.count == 0) {
            return;
        }
        Number num = (Integer) logSession.get(CaptureTags.SEQUENCE_ID);
        if (num != null) {
            int sequenceId = num.intValue();
            CaptureSequenceTracker tracker = this.tracker;
            synchronized (tracker.lock) {
                ListBuffer listBuffer = tracker.queue;
                // One Throwable carrying the framework's failure reason is shared by every signal
                // failed in this pass.
                Throwable th = new Throwable("Failed in framework level".concat(" with CaptureFailure.reason = " + failure.getReason()));
                while (!listBuffer.isEmpty() && ((RequestSignal) listBuffer.first()).requestNo <= sequenceId) {
                    ((RequestSignal) listBuffer.first()).signal.completeExceptionally(th);
                    if (listBuffer.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    listBuffer.remove(0);
                    this.tracker.inFlight.release();
                }
            }
        }
    }
}
