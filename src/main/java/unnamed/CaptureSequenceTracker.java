package unnamed;

/**
 * Tracks submitted capture sequences: queue holds the waiting request signals in submission
 * order, and inFlight counts the sequences not yet completed or failed.
 */
public final class CaptureSequenceTracker {
    /** A count of in-flight sequences. */
    public static final class InFlight {
        public int count;

        public synchronized void acquire() {
            count++;
        }

        public synchronized void release() {
            if (count > 0) count--;
        }
    }

    public final Object lock = new Object();
    public final ListBuffer queue = new ListBuffer();
    public final InFlight inFlight = new InFlight();
}
