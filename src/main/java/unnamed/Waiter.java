package unnamed;

/** A thread waiting on a Holder's value, linked to the next waiter. */
public final class Waiter {
    public volatile Thread thread;
    public volatile Waiter next;
}
