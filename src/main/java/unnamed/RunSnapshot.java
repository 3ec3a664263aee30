package unnamed;

import java.util.List;

/**
 * The state of a run as DragRunTracker reports it: whether it runs, the launch time (ms), the
 * rollout time (s), the reached benchmarks and splits, the trap speeds (km/h), whether it has
 * finished, whether its data is clean (no notice) and the notice, whether the car moved, and the
 * distance covered in metres.
 */
public final class RunSnapshot {
    public final boolean running;
    public final Double launchTimeMs;
    public final Double rolloutSec;
    public final List benchmarks;
    public final List splits;
    public final Double trapSpeedKmh;
    public final Double trapSpeedInstantKmh;
    public final boolean finished;
    public final boolean valid;
    public final String status;
    public final boolean launched;
    public final double distanceM;

    public RunSnapshot(boolean running, Double launchTimeMs, Double rolloutSec, List benchmarks, List splits, Double trapSpeedKmh, Double trapSpeedInstantKmh, boolean finished, boolean valid, String status, boolean launched, double distanceM) {
        this.running = running;
        this.launchTimeMs = launchTimeMs;
        this.rolloutSec = rolloutSec;
        this.benchmarks = benchmarks;
        this.splits = splits;
        this.trapSpeedKmh = trapSpeedKmh;
        this.trapSpeedInstantKmh = trapSpeedInstantKmh;
        this.finished = finished;
        this.valid = valid;
        this.status = status;
        this.launched = launched;
        this.distanceM = distanceM;
    }
}
