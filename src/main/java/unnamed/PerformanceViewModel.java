package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The PERF screen's model: the 0-60, quarter-mile and 60-130 timers that RunEventHandler advances
 * from each telemetry snapshot, the virtual dyno's pull buffer and result, the channel ids and
 * vehicle inputs that PerfFragment.refreshData sets, and the published PerformanceState.
 */
public final class PerformanceViewModel extends ViewModel {
    /** Channel ids, as PerfFragment.refreshData resolves them. */
    public String speedParamId = "OBD_0D";
    public String rpmParamId = "OBD_0C";
    public String throttleParamId;
    public String loadParamId;
    public String baroParamId;
    public String iatParamId;
    public String gearKey = "GEAR";

    public double vehicleWeightKg = 1500.0;
    public boolean imperial = true;
    public double triggerStartTps = 90.0;
    public String vehicleKey;
    public RoadSpeed dynoInputs = new RoadSpeed();

    /** Timers: switched on by ARM TIMERS, advanced by the telemetry handler. */
    public boolean timersStarted;
    public Long lastTime;
    public Long lastSpeedTime;
    public boolean zeroToSixtyDone;
    public Long zeroToSixtyStart;
    public Double zeroToSixtyTime;
    public boolean quarterDone;
    public Long quarterStart;
    public double quarterDistance;
    public Double quarterTime;
    public Double quarterTrapSpeed;
    public boolean sixtyToOneThirtyDone;
    public Long sixtyToOneThirtyStart;
    public Double sixtyToOneThirtyTime;
    /** The last saved results, as PerfFragment loads them. */
    public Double zeroToSixty;
    public Double quarterMile;
    public Double sixtyToOneThirty;

    /** Virtual dyno: a pull is recorded while recordingActive. */
    public boolean recordingActive;
    public final PullBuffer sessionBuffer = new PullBuffer();
    public final PullBuffer samples = sessionBuffer;
    public final PullDetector pullDetector = new PullDetector(this);
    public final SpeedSampler sampler = new SpeedSampler();
    public final SpeedSampler speedFilter = sampler;
    public Long pullStart;
    public Long pullEnd;
    /**
     * The dyno result on show: the pull so far (refreshed at most every 500 ms while recording),
     * then the finished pull, which each snapshot publishes again.
     */
    public SweepResult sweepResult;
    public SweepResult pendingSweep;
    public SweepResult bestSweep;
    public double rpmValue;
    public Long lastRpmSampleTime;

    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(new PerformanceState(0.0, "--", "", 0.0, "--",
            null, null, null, null, null, null, null, false, false, false));
    public final MutableStateFlow mutableState = state;

    /** Starts the timers afresh: all three wait for their start again. */
    public final void startTimers() {
        lastTime = null;
        zeroToSixtyDone = false;
        zeroToSixtyStart = null;
        zeroToSixtyTime = null;
        quarterDone = false;
        quarterStart = null;
        quarterDistance = 0.0;
        quarterTime = null;
        quarterTrapSpeed = null;
        sixtyToOneThirtyDone = false;
        sixtyToOneThirtyStart = null;
        sixtyToOneThirtyTime = null;
    }

    /** A gap in the samples: the running timers start over, the finished ones stay. */
    public final void resetIfGap() {
        if (!zeroToSixtyDone) {
            zeroToSixtyStart = null;
        }
        if (!quarterDone) {
            quarterStart = null;
            quarterDistance = 0.0;
        }
        if (!sixtyToOneThirtyDone) {
            sixtyToOneThirtyStart = null;
        }
    }

    /** Drops the recorded pull and its live result. */
    public final void resetPull() {
        sessionBuffer.clear();
        pendingSweep = null;
        lastRpmSampleTime = null;
    }

    /** The dyno result of the buffered pull (null when it gives no curve). */
    public final SweepResult computeSweep() {
        List points = new ArrayList(sessionBuffer.buffer);
        if (points.isEmpty()) {
            return null;
        }
        return PowerRunAnalyzer.selectBestRun(points, new RunParams(vehicleWeightKg, dynoInputs, 1.05, 2.2, 0.32, 0.015), triggerStartTps, null);
    }

    /** The last pull's result again, with the current vehicle inputs (null without a pull). */
    public final SweepResult recomputeDyno() {
        return computeSweep();
    }

    /** A speed in km/h from mph, m/s or km/h (a speed without a unit is taken as km/h). */
    public static double toKmh(double value, String unit) {
        if (unit == null) {
            return value;
        }
        switch (unit.trim().toLowerCase(java.util.Locale.ROOT)) {
            case "mph":
                return value * 1.609344;
            case "m/s":
                return value * 3.6;
            default:
                return value;
        }
    }

    /**
     * The speed of a snapshot in km/h with the time it was sampled; null when the snapshot carries
     * no speed, or the same speed sample as the last one (each reading of the link publishes a
     * snapshot, so one speed sample comes again with every other channel's reading).
     */
    public final class SpeedSampler {
        public Double lastValue;

        public final EcuSample sampleFor(TelemetrySnapshot snapshot, String speedKey) {
            Double raw = snapshot.getValue(speedKey);
            if (raw == null) {
                return null;
            }
            String unit = (String) snapshot.units.get(speedKey);
            double kmh = toKmh(raw, unit);
            Long at = snapshot.getSampleTimestamp(speedKey);
            long time = at != null ? at : snapshot.timestampMillis;
            if (lastSpeedTime != null && lastSpeedTime == time) {
                return null;
            }
            lastSpeedTime = time;
            lastValue = kmh;
            return new EcuSample(kmh, time);
        }
    }

    /** Adds a dyno sample from each snapshot while a pull is recorded. */
    public static final class PullDetector {
        public final PerformanceViewModel model;
        public final ListBuffer queue;

        public PullDetector(PerformanceViewModel model) {
            this.model = model;
            this.queue = model.sessionBuffer.buffer;
        }

        /** True when the snapshot had an RPM and became a sample of the pull. */
        public final boolean detect(TelemetrySnapshot snapshot, String rpmKey, String speedKey, String gearKey, String tempKey) {
            Double rpm = snapshot.getValue(rpmKey);
            if (rpm == null) {
                return false;
            }
            Double speed = snapshot.getValue(speedKey);
            if (speed != null) {
                String unit = (String) snapshot.units.get(speedKey);
                speed = toKmh(speed, unit);
            }
            Double throttle = model.throttleParamId != null ? snapshot.getValue(model.throttleParamId) : null;
            Double airflow = model.loadParamId != null ? snapshot.getValue(model.loadParamId) : null;
            Long at = snapshot.getSampleTimestamp(rpmKey);
            model.sessionBuffer.add(new Sample(at != null ? at : snapshot.timestampMillis, rpm, speed, null, airflow, throttle));
            return true;
        }
    }
}
