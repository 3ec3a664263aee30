package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The most recent live snapshots, at most capacity of them, oldest first. add keeps the newest
 * ones; since gives those taken at or after a time, for the trace around a snapshot trigger.
 */
public final class SampleHistory {
    public final int capacity;
    private final ArrayDeque<TelemetrySnapshot> samples = new ArrayDeque<>();

    public SampleHistory(int capacity) {
        this.capacity = capacity;
    }

    public final synchronized void add(TelemetrySnapshot snapshot) {
        samples.addLast(snapshot);
        while (samples.size() > capacity) {
            samples.removeFirst();
        }
    }

    public final synchronized List<TelemetrySnapshot> since(long timestampMillis) {
        ArrayList<TelemetrySnapshot> out = new ArrayList<>();
        for (TelemetrySnapshot snapshot : samples) {
            if (snapshot.timestampMillis >= timestampMillis) {
                out.add(snapshot);
            }
        }
        return out;
    }
}
