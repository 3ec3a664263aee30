/*
 * Guards a listener list with a lock and a closed flag; close does its work at most once, and
 * ensureNoListeners returns normally only when the set is closed or the list is empty.
 */
package unnamed;

import java.util.Iterator;

public final class ClosableListenerSet implements AutoCloseable {
    public boolean closed;
    public final Object lock = new Object();
    public final ListBuffer listeners = new ListBuffer();

    @Override
    public final void close() {
        synchronized (this.lock) {
            // A second close sees the flag and returns without touching the list.
            if (!this.closed) {
                this.closed = true;
            } else {
                return;
            }
        }
        // The list check and clear run outside the lock; any remaining element makes close throw
        // the error built from the iterator instead of clearing.
        Iterator it = this.listeners.iterator();
        if (it.hasNext()) {
            throw PaintFactory.elementError(it);
        }
        this.listeners.clear();
    }

    public final void ensureNoListeners(Message3 message) {
        message.getClass();
        synchronized (this.lock) {
            if (!this.closed) {
                Iterator it = this.listeners.iterator();
                if (!it.hasNext()) {
                    return;
                } else if (it.next() != null) {
                    throw new ClassCastException();
                } else {
                    throw null;
                }
            }
        }
    }
}
