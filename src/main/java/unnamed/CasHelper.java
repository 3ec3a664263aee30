/*
 * Compare-and-set on Holder fields done under the holder's monitor instead of atomic instructions.
 * Each cas method locks the holder, compares the field by reference with the expected value,
 * writes the update only on a match and returns whether it did. setNext and setThread are plain
 * writes without locking.
 */
package unnamed;

public final class CasHelper extends FutureAtomicHelper {
    @Override
    public final boolean casWaiter(Holder slow, Waiter expect, Waiter update) {
        synchronized(slow) {
            // The check is identity (!=), not equals, so an equal but distinct expected object
            // fails the swap.
            if (slow.waiter != expect) return false;
            slow.waiter = update;
        }
        return true;
    }

    @Override
    public final boolean casValue(Holder source, Object diff, Object result) {
        synchronized(source) {
            if (source.value != diff) return false;
            source.value = result;
        }
        return true;
    }

    @Override
    public final boolean casNode(Holder slow, Node expect, Node update) {
        synchronized(slow) {
            if (slow.node != expect) return false;
            slow.node = update;
        }
        return true;
    }

    @Override
    public final void setNext(Node p, Node newNext) {
        p.next = newNext;
    }

    @Override
    public final void setThread(Node p, Thread newThread) {
        p.thread = newThread;
    }
}
