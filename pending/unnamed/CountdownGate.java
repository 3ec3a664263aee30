/*
 * Counts v() events with a lock-free counter and switches a PlaybackController on and off. v()
 * increments the counter, and the call that reaches target enables the callback. onGraphStopped()
 * resets the count to zero and disables the callback. onGraphShutdown() pins the counter at -1 and
 * disables the callback. The callback field must be assigned before any of these run, since each
 * of them dereferences it.
 */
package unnamed;

import java.util.Objects;

// Enables the callback once v() has been seen target times; a counter of -1 means stopped.
public final class CountdownGate implements Listener2, Observer {
    public final long target;
    public final VolatileLong counter;
    public PlaybackController callback;

    /**
     * target must be positive: zero or a negative value calls Preconditions.fail and throws. The
     * counter starts at 0.
     */
    public CountdownGate(long leaveCount) {
        this.target = leaveCount;
        if (leaveCount <= 0L) {
            Preconditions.fail("Failed requirement.");
            throw null;
        }
        this.counter = new VolatileLong();
        this.counter.value = 0L;
    }

    @Override
    public final void onGraphShutdown() {
        // -1 makes later v() and onGraphStopped() calls leave the counter untouched until a new
        // gate is created.
        this.counter.value = -1L;
        PlaybackController callback = this.callback;
        callback.getClass();
        callback.setEnabled(false);
    }

    @Override
    public final void v(LogSession session, long nanoTime, Cancellable cancellable) {
        long count;
        VolatileLong counter = this.counter;
        // Compare-and-set loop: it re-reads and retries when another thread changed the counter in
        // between, and leaves the counter alone once it is -1.
        while (true) {
            count = counter.value;
            if (count == -1) {
                break;
            }
            long incremented = count + 1L;
            if (VolatileLong.valueUpdater.compareAndSet(counter, count, incremented)) {
                count = incremented;
                break;
            }
        }
        // Equality rather than >= means only the call that reaches target enables the callback.
        // With target 3, the third v() enables it and the fourth skips setEnabled. After shutdown
        // count stays -1, which never matches a positive target.
        if (count == this.target) {
            Objects.toString(this.callback);
            PlaybackController callback = this.callback;
            callback.getClass();
            callback.setEnabled(true);
        }
    }

    @Override
    public final void onGraphStopped() {
        long count;
        VolatileLong counter = this.counter;
        // Resets to 0 unless shut down, so after a stop a full target's worth of v() calls is
        // needed again before the next enable.
        while (true) {
            count = counter.value;
            if (count == -1) {
                break;
            }
            if (VolatileLong.valueUpdater.compareAndSet(counter, count, 0L)) {
                break;
            }
        }
        PlaybackController callback = this.callback;
        callback.getClass();
        callback.setEnabled(false);
        PlaybackController callback2 = this.callback;
        callback2.getClass();
        callback2.toString();
    }

    @Override
    public final void onStopRepeating() {
    }
}
