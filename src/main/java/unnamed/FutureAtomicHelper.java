package unnamed;

/** The compare-and-set and plain writes that a future's state (Holder) is updated through; CasHelper does them under locks. */
public abstract class FutureAtomicHelper {
    public abstract boolean casWaiter(Holder holder, Waiter expect, Waiter update);

    public abstract boolean casValue(Holder holder, Object expect, Object update);

    public abstract boolean casNode(Holder holder, Node expect, Node update);

    public abstract void setNext(Node node, Node next);

    public abstract void setThread(Node node, Thread thread);
}
