// Build copy: kinds 0 (closes a list of items for a SuspendTask kind that is left out) and 1 (a wearable data listener
// registration, Play Services internals) are left out; the whole class stands in pending/leftout/unnamed/DeferredAction.java.
package unnamed;

public final class DeferredAction implements Payload {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {

        switch (this.kind) {
            default:
                final WearSyncHelper job = (WearSyncHelper) this.target;
                PendingPayload pendingPayload = (PendingPayload) value;

                pendingPayload.getClass();
                final Unit unit = Unit.INSTANCE;
                Object lock = job.stateLock;

                // Reads and writes of the timestamp happen under stateLock, so the check and the
                // enqueue cannot interleave.
                synchronized (lock) {
                    if (job.started && pendingPayload.epoch == job.telemetrySequence) {
                        long timestamp = pendingPayload.offerSequence;
                        // Only strictly newer payloads are queued, so the queue stays in rising
                        // timestamp order. With last 100, a payload at 100 is dropped and one at
                        // 101 is queued.
                        if (timestamp > job.lastUpdateTimestamp) {
                            job.lastUpdateTimestamp = timestamp;
                            job.messageQueue.publish(pendingPayload);
                        }
                    }
                }
                return unit;
        }
    }
}
