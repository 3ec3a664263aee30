package unnamed;

/** A future's mutable state: its value, the head of its waiters and the head of its listener nodes. */
public class Holder {
    public volatile Object value;
    public volatile Waiter waiter;
    public volatile Node node;
}
