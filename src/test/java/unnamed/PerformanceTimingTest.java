/*
 * Drives DragRunTracker with samples from a car accelerating at exactly 5 m/s², so each expected
 * time has a closed form. processSample takes a km/h speed and a millisecond timestamp and returns
 * events; buildResult snapshots the run, whose splits and benchmarks the helpers find by label.
 * Other tests cover a reset short of 60 ft, data gaps, rejected samples, and
 * PerformanceConfigStore's tire-bound GPS scale.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Performance timing: a standing start at a steady 5 m/s² is timed from the 0.5 m/s launch,
 * through the distance splits, the speed benchmarks and the rolling range; the timing setup is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTimingTest {
    private static final double ACCEL = 5.0;

    /** Seconds after launch (at 0.5 m/s) to cover the given distance at ACCEL. */
    private static double secondsTo(double metres) {
        // Solves d = 0.5·t + 2.5·t² for t; for 60 ft (18.288 m) this gives (−0.5 + √183.13) / 5 ≈
        // 2.606 s.
        return (-0.5 + Math.sqrt(0.25 + 2 * ACCEL * metres)) / ACCEL;
    }

    private static List<Object> drive(DragRunTracker tracker, long fromMs, long toMs) {
        List<Object> events = new ArrayList<>();
        for (long t = fromMs; t <= toMs; t += 50) {
            // One sample every 50 ms with v = ACCEL·t in km/h, stamped 1,000,000 ms plus t.
            events.addAll(tracker.processSample(ACCEL * (t / 1000.0) * 3.6, 1_000_000L + t));
        }
        return events;
    }

    private static BenchmarkResult benchmark(RunSnapshot snapshot, String label) {
        for (Object o : snapshot.benchmarks) {
            if (((BenchmarkResult) o).label.equals(label)) return (BenchmarkResult) o;
        }
        return null;
    }

    private static RunResultEntry split(RunSnapshot snapshot, String label) {
        for (Object o : snapshot.splits) {
            if (((RunResultEntry) o).label.equals(label)) return (RunResultEntry) o;
        }
        return null;
    }

    @Test
    public void standingStartIsTimedToTheQuarterMile() {
        DragRunTracker tracker = new DragRunTracker(true);
        List<Object> events = drive(tracker, 0, 14_000);
        RunSnapshot run = tracker.buildResult();

        assertTrue(events.get(0) instanceof LaunchDetected);
        // 5 m/s² reaches 0.5 m/s after 0.1 s, hence 1,000,000 + 100.
        assertEquals(1_000_100.0, run.launchTimeMs, 1e-6);
        assertTrue(run.finished);
        assertTrue(run.valid);
        // Split times are interpolated within a 50 ms sample, so they agree to about a millisecond.
        assertEquals(secondsTo(18.288), split(run, "60FT").trueSeconds, 1e-3);
        assertEquals(secondsTo(402.336), split(run, "1/4 MI").trueSeconds, 1e-3);
        assertEquals((0.5 + ACCEL * secondsTo(402.336)) * 3.6, split(run, "1/4 MI").speedKmh, 0.05);
        // Trap speed is the last 66 ft (20.1168 m) before the quarter mile over its time, about
        // 0.321 s here, so roughly 225 km/h.
        assertEquals(20.1168 / (secondsTo(402.336) - secondsTo(382.2192)) * 3.6, run.trapSpeedKmh, 0.5);
        // Benchmarks are timed from launch; the rollout time is taken off for the rollout figure.
        BenchmarkResult sixty = benchmark(run, "0-60 MPH");
        // 60 mph is 26.82 m/s, reached 5.364 s into the ramp; timed from launch, that is about
        // 5.264 s.
        assertEquals(96.56064 / 3.6 / ACCEL - 0.1, sixty.trueSeconds, 1e-6);
        assertEquals(sixty.trueSeconds - run.rolloutSec, sixty.rolloutSeconds, 1e-6);
        // Timed between its two crossings, so the launch offset cancels: 112.65 km/h at 18 km/h
        // per second takes about 6.26 s.
        assertEquals((209.21472 - 96.56064) / 3.6 / ACCEL, benchmark(run, "60-130 MPH").trueSeconds, 1e-6);
        int completes = 0;
        for (Object e : events) if (e instanceof RunComplete) completes++;
        assertEquals(1, completes);
    }

    @Test
    public void stoppingShortOfSixtyFeetResetsAndAGapMarksTheRun() {
        DragRunTracker tracker = new DragRunTracker(false);
        drive(tracker, 0, 500);
        // Speed is zero 0.55 s into the ramp after only about 0.6 m, well short of 60 ft, so the
        // tracker resets.
        List<Object> events = new ArrayList<>(tracker.processSample(0.0, 1_000_550L));
        assertTrue(events.contains(ResetEvent.INSTANCE));
        RunSnapshot reset = tracker.buildResult();
        assertFalse(reset.running);
        assertNull(reset.launchTimeMs);
        assertTrue(reset.splits.isEmpty());

        // A second launch that then loses data for over a second is flagged and no longer valid.
        for (long t = 0; t <= 3_000; t += 50) {
            tracker.processSample(ACCEL * (t / 1000.0) * 3.6, 1_001_000L + t);
        }
        // 1.5 s after the last sample at 1,004,000 ms: the run keeps going but is flagged.
        List<Object> gap = tracker.processSample(60.0, 1_005_500L);
        assertTrue(gap.contains(new NoticeEvent("DATA GAP")));
        RunSnapshot flagged = tracker.buildResult();
        assertTrue(flagged.running);
        assertFalse(flagged.valid);
        assertEquals("DATA GAP", flagged.status);
        // Reached before the gap: 50 / 18 ≈ 2.778 s into the ramp, less the 0.1 s offset.
        assertEquals(50.0 / 3.6 / ACCEL - 0.1, benchmark(flagged, "0-50 KM/H").trueSeconds, 1e-6);
    }

    @Test
    public void aRunDiscardedAfterANoticeLeavesTheNextRunClean() {
        DragRunTracker tracker = new DragRunTracker(false);
        drive(tracker, 0, 500);
        // 1.5 s after the last sample at 1,000,500 ms; the zero speed that follows resets the
        // flagged run.
        assertTrue(tracker.processSample(10.0, 1_002_000L).contains(new NoticeEvent("DATA GAP")));
        assertTrue(tracker.processSample(0.0, 1_002_050L).contains(ResetEvent.INSTANCE));

        for (long t = 0; t <= 14_000; t += 50) {
            tracker.processSample(ACCEL * (t / 1000.0) * 3.6, 1_003_000L + t);
        }
        RunSnapshot run = tracker.buildResult();
        assertTrue(run.finished);
        assertNull(run.status);
        assertTrue(run.valid);
    }

    @Test
    public void samplesThatAreNotNumbersOrGoBackInTimeAreNotIntegrated() {
        DragRunTracker tracker = new DragRunTracker(true);
        drive(tracker, 0, 1_000);
        double distance = tracker.buildResult().distanceM;
        assertTrue(tracker.processSample(Double.NaN, 1_001_050L).isEmpty());
        // 1,000,900 ms is before the last accepted 1,001,000 ms, so it adds no distance.
        List<Object> jump = tracker.processSample(20.0, 1_000_900L);
        assertTrue(jump.contains(new NoticeEvent("CLOCK JUMP")));
        assertEquals(distance, tracker.buildResult().distanceM, 0.0);
    }

    @Test
    public void changingTheTireDropsTheLearnedGpsScale() {
        PerformanceConfigStore store = new PerformanceConfigStore(RuntimeEnvironment.getApplication());
        store.saveTireSize(Coefficient.parse("245/40R18"));
        // The scale is stored as a double's raw bits, paired with the tire size getGpsSpeedScale
        // checks it against.
        store.prefs.edit().putLong("gps_speed_scale", Double.doubleToRawLongBits(1.03))
                .putString("gps_speed_scale_tire", "245/40R18").commit();
        assertEquals(Double.valueOf(1.03), store.getGpsSpeedScale());

        store.saveTireSize(Coefficient.parse("245/40R18"));
        assertEquals(Double.valueOf(1.03), store.getGpsSpeedScale());
        // A different size clears the scale; resaving the same size above kept it.
        store.saveTireSize(Coefficient.parse("255/35R18"));
        assertNull(store.getGpsSpeedScale());

        // A scale outside 0.85..1.15 is not trusted.
        store.prefs.edit().putLong("gps_speed_scale", Double.doubleToRawLongBits(1.2))
                .putString("gps_speed_scale_tire", "255/35R18").commit();
        assertNull(store.getGpsSpeedScale());

        // With the remaining values null, no last_peak_hp_method key is written.
        store.saveLastRunResults(4.9, null, null, null, Measurement.values()[0]);
        assertEquals(Double.valueOf(4.9), store.getStoredDouble("last_zero_to_sixty"));
        assertFalse(store.prefs.contains("last_peak_hp_method"));
    }
}
