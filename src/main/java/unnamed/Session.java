package unnamed;

/** A processing session that packets and images are delivered to until it is closed. */
public class Session {
    public final Object lock = new Object();
    public boolean closed;
}
