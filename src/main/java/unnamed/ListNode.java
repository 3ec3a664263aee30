package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Node of a doubly linked list whose links change through atomic field updaters. next holds
 * NodeSymbols.END on the last node.
 */
public abstract class ListNode {

    /**
     * Pointer to the next node, updated via [NEXT_UPDATER]. Holds [NodeSymbols.END] when there is
     * no next node.
     */
    private volatile Object _next$volatile;

    /**
     * Pointer to the previous node, updated via [PREV_UPDATER].
     */
    private volatile Object _prev$volatile;

    public static final AtomicReferenceFieldUpdater NEXT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_next$volatile");
    public static final AtomicReferenceFieldUpdater PREV_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ListNode.class, Object.class, "_prev$volatile");

    public ListNode(NodeMarker marker) {
        _prev$volatile = marker;
    }

    public final ListNode getNext() {
        Object next = NEXT_UPDATER.get(this);
        return (next == NodeSymbols.END) ? null : (ListNode) next;
    }

    public final void remove() {
        // The last node is never unlinked.
        if (getNext() == null) return;

        outer: while (true) {

            // Closest previous node that is not removed
            ListNode pred = (ListNode) PREV_UPDATER.get(this);
            // Walks back past removed nodes. pred becomes null when a prev link is null.
            while (pred != null && pred.isRemoved()) {
                pred = (ListNode) PREV_UPDATER.get(pred);
            }

            // Closest next node that is not removed, or the last node
            ListNode nextNode = getNext();
            // Skips removed successors, but stops on the last node even if it is removed.
            while (nextNode.isRemoved()) {
                ListNode after = nextNode.getNext();
                if (after == null) {
                    break;
                }
                nextNode = after;
            }

            // Link pred and nextNode to each other
            while (true) {
                Object prevNode = PREV_UPDATER.get(nextNode);

                // A null prev on nextNode stays null, so a node detached by detachPrev is not
                // relinked.
                ListNode newPrev = (prevNode == null) ? null : pred;

                do {
                    // The do-while retries the CAS only while prev is unchanged. Otherwise the
                    // enclosing loop rereads it.
                    if (PREV_UPDATER.compareAndSet(nextNode, prevNode, newPrev)) {
                        if (pred != null) {
                            // pred's next is set with a plain write, not a CAS.
                            NEXT_UPDATER.set(pred, nextNode);
                        }
                        // Retry if either neighbour got removed in the meantime
                        if (nextNode.isRemoved() && nextNode.getNext() != null || pred != null && pred.isRemoved()) {
                            continue outer;
                        }
                        return;
                    }
                } while (PREV_UPDATER.get(nextNode) == prevNode);
            }
        }
    }

    /**
     * Detaches _prev pointer.
     */
    public final void detachPrev() {
        PREV_UPDATER.set(this, null);
    }

    public abstract boolean isRemoved();
}
