/*
 * Holds the arguments of one listener call and makes that call when run. Mode 0 calls submit; any
 * other mode calls execute, passing the same session, timestamp and cancellable unchanged.
 */
package unnamed;

public final class ScheduledRunnable implements Runnable {

    public final int mode;

    public final Listener2 target;

    public final LogSession item;

    public final long timestamp;

    public final Cancellable callback;

    public ScheduledRunnable(Listener2 listener, LogSession logSession, long timestamp, Cancellable cancellable, int i) {
        this.mode = i;
        this.target = listener;
        this.item = logSession;
        this.timestamp = timestamp;
        this.callback = cancellable;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.target.submit(this.item, this.timestamp, this.callback);
                break;
            default:
                this.target.execute(this.item, this.timestamp, this.callback);
                break;
        }
    }
}
