package unnamed;

import java.util.Iterator;
import java.util.List;

public final class DeferredAction implements Payload {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {

        Unit result;
        switch (this.kind) {
            // The error value is ignored. If one close() throws, the items after it stay open.
            case 0:
                List list = (List) this.target;
                Throwable th = (Throwable) value;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((Item) it.next()).close();
                }
                result = Unit.INSTANCE;
                return result;
            case 1:
                RunHost host = (RunHost) this.target;
                Void noValue = (Void) value;
                // Registration happens only while the host is not disposed. A null key fails with
                // "Key must not be null".
                if (!host.disposed) {
                    WearClient client = WearExecutors.resolve(host.config);
                    Object callback = host.callback;
                    ListenerKey lookupKey = (ListenerKey) ParcelWriter.lookup(client.listeners, callback, "DataListener").key;
                    PowerRunAnalyzer.requireNonNull(lookupKey, "Key must not be null");
                    client.register(lookupKey, 24005);
                }
                result = Unit.INSTANCE;
                return result;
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
