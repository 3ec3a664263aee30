package unnamed;

import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Lets the watch telemetry out at most once per INTERVAL_MS: a payload offered sooner waits, and
 * a newer one replaces it, so only the latest goes out when the wait ends. A change of the danger
 * level goes out at once. Bumping generation (start, stop, a new connection) makes a scheduled
 * flush do nothing.
 */
public final class ThrottledSender {
    public static final long INTERVAL_MS = 200L;

    /** Schedules a flush: (delay in ms, the flush) -> CancelHandle. */
    public final Function2 scheduler;
    /** Hands one payload on to the telemetry writer. */
    public final Function1 deliver;
    public long generation;
    public CancelHandle flushTask;
    /** The payload that went out last. */
    public PendingPayload lastPayload;
    /** The payload waiting for the next flush. */
    public PendingPayload pendingPayload;
    /** The danger level offered with pendingPayload, or null when none was given. */
    public String pendingNodeId;
    public boolean enabled;
    public String lastLevel;
    public long lastSentAt = Long.MIN_VALUE / 2;

    public ThrottledSender(Function2 scheduler, Function1 deliver) {
        this.scheduler = scheduler;
        this.deliver = deliver;
    }

    /** Offers a payload; level is the danger level, or null with routine set for a plain update. */
    public final void send(PendingPayload payload, String level, boolean routine) {
        PendingPayload now = null;
        synchronized (this) {
            if (!enabled) {
                return;
            }
            pendingPayload = payload;
            if (level != null) {
                pendingNodeId = level;
            }
            long elapsed = SystemClock.uptimeMillis() - lastSentAt;
            boolean levelChanged = !routine && level != null && !level.equals(lastLevel);
            if (levelChanged || elapsed >= INTERVAL_MS) {
                now = takePending();
            } else if (flushTask == null) {
                long gen = generation;
                flushTask = (CancelHandle) scheduler.invoke(INTERVAL_MS - elapsed, new FlushTask(this, gen));
            }
        }
        if (now != null) {
            deliver.invoke(now);
        }
    }

    /** Sends what waits, unless a start, stop or reset came since the flush was scheduled. */
    public final void flush(long gen) {
        PendingPayload now;
        synchronized (this) {
            if (gen != generation || !enabled) {
                return;
            }
            now = takePending();
        }
        if (now != null) {
            deliver.invoke(now);
        }
    }

    private PendingPayload takePending() {
        if (flushTask != null) {
            flushTask.cancel();
            flushTask = null;
        }
        PendingPayload payload = pendingPayload;
        if (pendingNodeId != null) {
            lastLevel = pendingNodeId;
        }
        pendingPayload = null;
        pendingNodeId = null;
        if (payload != null) {
            lastPayload = payload;
            lastSentAt = SystemClock.uptimeMillis();
        }
        return payload;
    }

    /** The scheduled flush of one generation. */
    public static final class FlushTask implements kotlin.jvm.functions.Function0 {
        private final ThrottledSender sender;
        private final long generation;

        FlushTask(ThrottledSender sender, long generation) {
            this.sender = sender;
            this.generation = generation;
        }

        @Override
        public Object invoke() {
            sender.flush(generation);
            return Unit.INSTANCE;
        }
    }
}
