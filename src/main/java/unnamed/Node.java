package unnamed;

/** A link of a Holder's list: the thread it wakes and the next node. */
public final class Node {
    public volatile Thread thread;
    public volatile Node next;
}
