/*
 * Multi-producer task queue that keeps its current LockFreeTaskQueueCore segment in one volatile
 * field, changed only by compare-and-set. addLast, close and removeFirstOrNull each work on the
 * current segment. When that segment reports it is frozen, they move the field to cur.next() and
 * try again.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeTaskQueue {
    public static final AtomicReferenceFieldUpdater _cur$volatile$FU = AtomicReferenceFieldUpdater.newUpdater(LockFreeTaskQueue.class, Object.class, "_cur$volatile");
    /**
     * Starts with a core of initial capacity 8 that is not marked single-consumer.
     */
    private volatile Object _cur$volatile = new LockFreeTaskQueueCore(8, false);

    public final boolean addLast(Runnable element) {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) _cur$volatile$FU.get(this);
            int addResult = cur.addLast(element);
            // Core result 0 means the element was added, 2 means the queue is closed and false is
            // returned, and 1 means the segment is frozen and the field moves on; any other code
            // retries with a fresh read.
            if (addResult == 0) {
                return true;
            }
            if (addResult != 1) {
                if (addResult != 2) {
                    continue;
                }
                return false;
            }
            LockFreeTaskQueueCore nextSegment = cur.next();
            // The loop ends as soon as the field no longer holds cur, whether this thread's
            // compare-and-set moved it or another thread did.
            while (!_cur$volatile$FU.compareAndSet(this, cur, nextSegment) && _cur$volatile$FU.get(this) == cur) {
            }
        }
    }

    public final void close() {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) _cur$volatile$FU.get(this);
            // Closes the current segment, or moves on when it was frozen by a resize.
            if (cur.close()) {
                return;
            }
            LockFreeTaskQueueCore nextSegment = cur.next();
            while (!_cur$volatile$FU.compareAndSet(this, cur, nextSegment) && _cur$volatile$FU.get(this) == cur) {
            }
        }
    }

    public final int size() {
        LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) _cur$volatile$FU.get(this);
        // tail index minus head index of the current segment
        return cur.getSize();
    }

    public final Object removeFirstOrNull() {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) _cur$volatile$FU.get(this);
            Object removeFirstOrNull = cur.removeFirstOrNull();
            Object obj = LockFreeTaskQueueCore.REMOVE_FROZEN;
            if (removeFirstOrNull != obj) {
                return removeFirstOrNull;
            }
            LockFreeTaskQueueCore nextSegment = cur.next();
            while (!_cur$volatile$FU.compareAndSet(this, cur, nextSegment) && _cur$volatile$FU.get(this) == cur) {
            }
        }
    }
}
