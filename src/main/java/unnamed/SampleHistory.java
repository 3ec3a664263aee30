package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The most recent live snapshots, at most capacity of them, oldest first. add keeps the newest
 * ones; since gives those taken at or after a time, for the trace around a snapshot trigger.
 */
public final class SampleHistory {
    public final int capacity;
    private final RingBuffer samples;

    public SampleHistory(int capacity) {
        this.capacity = capacity;
        this.samples = new RingBuffer(capacity);
    }

    public final synchronized void add(TelemetrySnapshot snapshot) {
        samples.add(snapshot);
    }

    public final synchronized List<TelemetrySnapshot> since(long timestampMillis) {
        ArrayList<TelemetrySnapshot> out = new ArrayList<>();
        for (Object o : samples) {
            TelemetrySnapshot snapshot = (TelemetrySnapshot) o;
            if (snapshot.timestampMillis >= timestampMillis) {
                out.add(snapshot);
            }
        }
        return out;
    }
}
