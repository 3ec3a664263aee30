/*
 * Sends payloads through a DeferredAction while holding back repeats. When armed, a payload whose
 * key matches the last sent key within 200 ms is kept as pending, and one delayed task is
 * scheduled through the transport for the rest of the window. Any other payload, or a forced one,
 * cancels that task, drops the pending payload and is delivered at once.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PendingEventThrottle {
    /** Whether throttling is active. Mutable fields are guarded by the monitor lock. */
    public boolean armed;

    /** Incremented on every immediate send; handed to the scheduled send. */
    public long generation;

    public Long lastEventTime;

    public String lastKey;

    public PendingPayload pending;

    public ChipClickHandler scheduled;

    public final Transport transport;

    public final DeferredAction deferred;

    public PendingEventThrottle(Transport transport, DeferredAction deferred) {
        ClockSource clockSource = ClockSource.CLOCK;
        this.transport = transport;
        this.deferred = deferred;
    }

    public final void submit(PendingPayload data, String key, boolean force) {
        synchronized (this) {
            // When not armed, the payload is dropped, not delivered.
            if (!armed) {
                return;
            }
            long now = ((Number) ClockSource.CLOCK.get()).longValue();
            if (now < 0L) {
                return;
            }
            Long last = this.lastEventTime;
            long diff;
            if (last != null) {
                diff = now - last;
            } else {
                diff = 200L;
            }
            // Same key within 200 ms of the last send: keep the payload and send it later.
            if (!force && last != null && diff >= 0L && diff < 200L && Intrinsics.areEqual(key, this.lastKey)) {
                this.pending = data;
                if (this.scheduled == null) {
                    long gen = this.generation;
                    this.scheduled = (ChipClickHandler) transport.schedule(200L - diff, new DelayedTask(2, gen, this));
                }
                data = null;
            } else {
                ChipClickHandler scheduled = this.scheduled;
                if (scheduled != null) {
                    scheduled.cancel();
                }
                this.scheduled = null;
                this.pending = null;
                // Changes with every immediate send, so the value handed to an earlier task no
                // longer matches.
                this.generation += 1L;
                this.lastEventTime = now;
                // A null key leaves the previous key in place for the next comparison.
                if (key != null) {
                    this.lastKey = key;
                }
            }
        }
        // Delivery runs after the monitor is released.
        if (data != null) {
            deferred.deliver(data);
        }
    }

}
