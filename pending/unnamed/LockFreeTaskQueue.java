package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Queue over a chain of segments. The current segment is swapped by compare-and-set when it can no
 * longer accept the operation.
 */
public class LockFreeTaskQueue {
    public static final AtomicReferenceFieldUpdater _cur$volatile$FU = AtomicReferenceFieldUpdater.newUpdater(LockFreeTaskQueue.class, Object.class, "_cur$volatile");
    private volatile Object _cur$volatile = new QueueSegment(8, false);

    public final boolean addLast(Runnable element) {
        while (true) {
            QueueSegment cur = (QueueSegment) _cur$volatile$FU.get(this);
            int addResult = cur.tryAddLast(element);
            // A result of 0 means added and 2 returns false. A result of 1 advances to the next
            // segment and retries. Any other value retries on the same segment.
            if (addResult == 0) {
                return true;
            }
            if (addResult != 1) {
                if (addResult != 2) {
                    continue;
                }
                return false;
            }
            QueueSegment nextSegment = cur.nextSegment();
            // Ends once this thread advances cur or another thread already has. The outer loop
            // then rereads the current segment.
            while (!_cur$volatile$FU.compareAndSet(this, cur, nextSegment) && _cur$volatile$FU.get(this) == cur) {
            }
        }
    }

    public final void close() {
        while (true) {
            QueueSegment cur = (QueueSegment) _cur$volatile$FU.get(this);
            // Keeps advancing through segments until the current one reports closed.
            if (cur.isClosed()) {
                return;
            }
            QueueSegment nextSegment = cur.nextSegment();
            while (!_cur$volatile$FU.compareAndSet(this, cur, nextSegment) && _cur$volatile$FU.get(this) == cur) {
            }
        }
    }

    public final int size() {
        QueueSegment cur = (QueueSegment) _cur$volatile$FU.get(this);
        cur.getClass();
        // Only the current segment's state word is read. For example, tail 10 and head 7 give 3.
        // The 30-bit mask wraps a negative difference into range.
        long state = QueueSegment._state$FU.get(cur);
        // tail index minus head index, both packed as 30-bit fields in the state word
        return 0x3fffffff & (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state);
    }

    public final Object removeFirstOrNull() {
        while (true) {
            QueueSegment cur = (QueueSegment) _cur$volatile$FU.get(this);
            Object removeFirstOrNull = cur.removeFirstOrNull();
            Object obj = QueueSegment.REMOVE_FROZEN;
            // REMOVE_FROZEN means this segment can serve no more removes, so advance and retry.
            // Any other result, including null, goes to the caller.
            if (removeFirstOrNull != obj) {
                return removeFirstOrNull;
            }
            QueueSegment nextSegment = cur.nextSegment();
            while (!_cur$volatile$FU.compareAndSet(this, cur, nextSegment) && _cur$volatile$FU.get(this) == cur) {
            }
        }
    }
}
