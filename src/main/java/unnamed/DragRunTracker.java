/*
 * Times acceleration runs from a stream of speed samples. processSample turns each km/h reading
 * into m/s and handles the first sample, non-increasing timestamps and gaps over one second. It
 * detects a launch when speed rises through 0.5 m/s from rest, then calls checkMilestones once per
 * segment to integrate distance and interpolate when each distance mark was crossed. Speed targets
 * and rolling ranges are interpolated on km/h readings. All run state lives in mutable fields, so
 * samples must arrive in time order. buildResult copies the current state into a RunSnapshot.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class DragRunTracker {

    /**
     * Set by any sample under 0.5 m/s. A launch is only detected while it is true.
     */
    public boolean atRest;
    /**
     * One RunResultEntry per reported milestone, in crossing order. It is cleared when a run is
     * discarded.
     */
    public final ArrayList completedRuns;
    /**
     * Metres covered since launch. Integration stops once the quarter-mile mark is timed.
     */
    public double distance;
    public final List milestones;
    /**
     * Holds the first notice raised during an unfinished run. Further notices are suppressed until
     * a reset sets it back to null.
     */
    public String status;
    /**
     * Previous sample's time in ms and speed in km/h. Deltas and threshold crossings are computed
     * against these.
     */
    public Double lastTimeMs;
    public Double lastSpeed;
    public boolean running;
    /**
     * Interpolated time in ms at which speed crossed 0.5 m/s. It is non-null exactly while running
     * is true.
     */
    public Double launchTimeMs;
    /**
     * Despite its name, this holds the seconds from launch to the 1 ft mark. It is the origin for
     * every since-rollout figure.
     */
    public Double rolloutDistance;
    public Double lastTrapSpeed;
    public Double quarterMileSpeed;
    /**
     * Emits RunStart once, on the first sample above 3 km/h. The discard block below leaves it
     * set.
     */
    public boolean launched;
    public final List speedTargets;
    public final List rangeTargets;

    public DragRunTracker(boolean imperial) {
        // Distances are in metres: 0.3048 is 1 ft, 18.288 is 60 ft and 402.336 is a quarter mile.
        // TRAP66 at 382.2192 is 20.1168 m (66 ft) short of the quarter mile and is looked up by
        // label. The run ends at the last entry, the quarter mile, so it must stay last.
        this.milestones = CollectionUtils.listOf(new Milestone[]{new Milestone(0.3048d, "ROLLOUT"), new Milestone("60FT", 18.288d, 0),
                new Milestone("330FT", 100.584d, 0), new Milestone("1/8 MI", 201.168d, 0), new Milestone("1000FT", 304.8d, 0),
                new Milestone(382.2192d, "TRAP66"), new Milestone("1/4 MI", 402.336d, 0)});
        // Thresholds are km/h: 48.28032 is 30 mph and 96.56064 is 60 mph. processSample reads them
        // from each target's distance field.
        this.speedTargets = imperial ?
                CollectionUtils.listOf(new SpeedTarget[]{new SpeedTarget(48.28032d, "0-30 MPH"), new SpeedTarget(96.56064d, "0-60 MPH")}) :
                CollectionUtils.listOf(new SpeedTarget[]{new SpeedTarget(50.0d, "0-50 KM/H"), new SpeedTarget(100.0d, "0-100 KM/H")});
        // All three numbers are km/h: 60, 130 and 55 mph in the imperial case.
        this.rangeTargets = imperial ?
                CollectionUtils.singletonList(new RangeTarget("60-130 MPH", 96.56064d, 209.21472d, 88.51392000000001d)) :
                CollectionUtils.singletonList(new RangeTarget("100-200 KM/H", 100.0d, 200.0d, 90.0d));
        this.completedRuns = new ArrayList<>();
    }

    // Integrates the distance covered in one segment and records every milestone crossed within it.
    public final void checkMilestones(double time, double durationSec, double speedStart, double speedEnd, ArrayList events) {
        // A zero or negative duration leaves distance and all milestones untouched.
        if (durationSec <= 0.0) {
            return;
        }
        // Trapezoidal distance from the segment's start and end speeds in m/s. For example, 10 and
        // 12 m/s over 0.1 s add 1.1 m.
        double segDist = (speedStart + speedEnd) / 2.0 * durationSec;
        double startDist = distance;
        double endDist = startDist + segDist;
        if (segDist > 0.0) {
            for (Milestone milestone : (List<Milestone>) milestones) {
                Double timeAt = milestone.timeAt;
                double markDistance = milestone.distance;
                // Skips marks already timed and marks outside the half-open range from the
                // segment's start to its end. A mark lying exactly at startDist was counted by the
                // previous segment.
                if (timeAt != null || markDistance <= startDist || markDistance > endDist) {
                    continue;
                }
                // The crossing time is interpolated linearly in distance. For example, startDist
                // 18.0 m with segDist 1.0 m puts 18.288 m at fraction 0.288 of the duration. The
                // speed is interpolated the same way and converted back to km/h.
                double fraction = (markDistance - startDist) / segDist;
                milestone.timeAt = fraction * durationSec * 1000.0 + time;
                milestone.speed = ((speedEnd - speedStart) * fraction + speedStart) * 3.6d;
                Double launchTimeMs = this.launchTimeMs;
                // Without a launch time the mark is still stamped but reports no event.
                if (launchTimeMs != null) {
                    // Seconds since launch.
                    double elapsedSec = (milestone.timeAt - launchTimeMs) / 1000.0;
                    String label = milestone.label;
                    if (Intrinsics.areEqual(label, "ROLLOUT")) {
                        // The rollout time becomes the origin that later splits and benchmarks
                        // subtract.
                        rolloutDistance = elapsedSec;
                        events.add(new RolloutComplete(elapsedSec));
                    } else if (!Intrinsics.areEqual(label, "TRAP66")) {
                        Double rollout = this.rolloutDistance;
                        Double sinceRollout = rollout != null ? Double.valueOf(elapsedSec - rollout) : null;
                        RunResultEntry entry = new RunResultEntry(milestone.label, milestone.distance, elapsedSec, sinceRollout, milestone.speed);
                        completedRuns.add(entry);
                        events.add(new SplitCrossed(entry));
                        // Exact equality with the quarter-mile constant identifies the final mark
                        // and ends the run.
                        if (markDistance == 402.336d) {
                            quarterMileSpeed = milestone.speed;
                            // Looks up TRAP66 by label. If the list has no such label, the search
                            // throws NoSuchElementException.
                            Iterator iterator = milestones.iterator();
                            Milestone trap66;
                            do {
                                if (!iterator.hasNext()) {
                                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                }
                                trap66 = (Milestone) iterator.next();
                            } while (!Intrinsics.areEqual(trap66.label, "TRAP66"));
                            // Trap speed over the last 66 ft (20.1168 m) before the quarter mile, in km/h.
                            Double trapSpeed = null;
                            Double trapTime = trap66.timeAt;
                            if (trapTime != null) {
                                double trapSec = (milestone.timeAt - trapTime) / 1000.0;
                                if (trapSec > 0.0) {
                                    // For example, 0.5 s between the two marks gives 20.1168 / 0.5
                                    // * 3.6 = 144.84 km/h.
                                    trapSpeed = 20.1168d / trapSec * 3.6d;
                                }
                            }
                            lastTrapSpeed = trapSpeed;
                            events.add(new RunComplete(trapSpeed, quarterMileSpeed));
                        }
                    }
                }
            }
        }
        // Distance advances only after the loop, so every mark in this segment is measured from
        // the same startDist.
        distance = endDist;
    }

    // Feeds one speed sample (km/h) taken at the given time in milliseconds and returns the events it produced.
    public final List processSample(double speedKmh, long nowMs) {
        // NaN and infinities fail this test. They return the shared empty list without touching
        // any state.
        if (!(Math.abs(speedKmh) <= Double.MAX_VALUE)) {
            return EmptyList.INSTANCE;
        }
        ArrayList events = new ArrayList<>();
        double timeMs = nowMs;
        // Negative readings are clamped to zero; 0.5 m/s, the rest and launch threshold, is 1.8
        // km/h.
        double speed = Math.max(0.0d, speedKmh);
        double speedMs = speed / 3.6d;
        Double lastTimeMs = this.lastTimeMs;
        Double lastSpeed = this.lastSpeed;

        // The first sample only sets the baseline, because there is no segment to integrate yet.
        if (lastTimeMs == null || lastSpeed == null) {
            if (speedMs < 0.5d) {
                atRest = true;
            } else if (speed > 3.0d && !launched) {
                launched = true;
                events.add(RunStart.INSTANCE);
            }
            this.lastTimeMs = timeMs;
            this.lastSpeed = speed;
            return events;
        }
        double deltaSec = (timeMs - lastTimeMs) / 1000.0;
        // A timestamp that does not increase cannot form a segment. It flags CLOCK JUMP once
        // during an unfinished run, drops the entry point of any unfinished range and re-bases on
        // this sample without adding distance.
        if (deltaSec <= 0.0d) {
            if (running && ((Milestone) milestones.get(milestones.size() - 1)).timeAt == null && status == null) {
                status = "CLOCK JUMP";
                events.add(new NoticeEvent("CLOCK JUMP"));
            }
            for (RangeTarget range : (List<RangeTarget>) rangeTargets) {
                if (range.exitTime == null) {
                    range.entryTime = null;
                }
            }
            this.lastTimeMs = timeMs;
            this.lastSpeed = speed;
            return events;
        }
        // A gap over one second is not integrated either. It flags DATA GAP the same way, so the
        // run's distance simply skips the gap.
        if (deltaSec > 1.0d) {
            if (running && ((Milestone) milestones.get(milestones.size() - 1)).timeAt == null && status == null) {
                status = "DATA GAP";
                events.add(new NoticeEvent("DATA GAP"));
            }
            for (RangeTarget range : (List<RangeTarget>) rangeTargets) {
                if (range.exitTime == null) {
                    range.entryTime = null;
                }
            }
            if (speedMs < 0.5d) {
                atRest = true;
            }
            this.lastTimeMs = timeMs;
            this.lastSpeed = speed;
            return events;
        }
        double prevSpeedMs = lastSpeed / 3.6d;
        if (speedMs < 0.5d) {
            atRest = true;
        } else if (!atRest && speed > 3.0d && !launched) {
            launched = true;
            events.add(RunStart.INSTANCE);
        }
        // Stopping again before the 60 ft mark discards the run.
        if (running && speedMs < 0.5d && distance < 18.288d) {
            // Resets run state and milestone and speed-target stamps. Range targets and launched
            // keep their values.
            running = false;
            launchTimeMs = null;
            distance = 0.0d;
            rolloutDistance = null;
            lastTrapSpeed = null;
            quarterMileSpeed = null;
            status = null;
            completedRuns.clear();
            for (Milestone milestone : (List<Milestone>) milestones) {
                milestone.timeAt = null;
                milestone.speed = null;
            }
            Iterator iterator = speedTargets.iterator();
            while (iterator.hasNext()) {
                ((SpeedTarget) iterator.next()).timeAt = null;
            }
            atRest = true;
            events.add(ResetEvent.INSTANCE);
        }
        boolean wasRunning = running;
        // A launch needs a stationary vehicle, no run in progress and an upward crossing of 0.5
        // m/s between two samples.
        if (!wasRunning && atRest && prevSpeedMs < 0.5d && speedMs >= 0.5d) {
            // Example: the previous sample is 0.2 m/s at 1000 ms and this one is 1.0 m/s at 1100
            // ms. The fraction is 0.3 / 0.8 = 0.375, so the launch is at 1037.5 ms.
            double launchTime = (timeMs - lastTimeMs) * ((0.5d - prevSpeedMs) / (speedMs - prevSpeedMs)) + lastTimeMs;
            launchTimeMs = launchTime;
            running = true;
            events.add(new LaunchDetected(launchTime));
            // The first segment runs from the launch instant at 0.5 m/s to this sample.
            checkMilestones(launchTime, (timeMs - launchTime) / 1000.0d, 0.5d, speedMs, events);
        } else if (wasRunning && ((Milestone) milestones.get(milestones.size() - 1)).timeAt == null) {
            checkMilestones(lastTimeMs, deltaSec, prevSpeedMs, speedMs, events);
        }
        if (running) {
            // running implies launchTimeMs is set, so unboxing it here cannot hit null.
            double originTime = launchTimeMs;
            for (SpeedTarget target : (List<SpeedTarget>) speedTargets) {
                if (target.timeAt == null) {
                    double threshold = target.distance;
                    // Each target is timed once, on the sample where speed first rises through its
                    // threshold. For example, going from 45 to 50 km/h crosses 48.28032 at
                    // fraction 0.656.
                    if (lastSpeed < threshold && speed >= threshold) {
                        double fraction = (threshold - lastSpeed) / (speed - lastSpeed);
                        // Seconds since launch, found by interpolating the crossing time between
                        // the two samples.
                        Double elapsed = target.timeAt = ((timeMs - lastTimeMs) * fraction + lastTimeMs - originTime) / 1000.0d;
                        Double rollout = this.rolloutDistance;
                        Double sinceRollout = rollout != null ? Double.valueOf(target.timeAt - rollout) : null;
                        events.add(new BenchmarkEvent(new BenchmarkResult(target.label, elapsed, sinceRollout)));
                    }
                }
            }
        }
        // Rolling ranges are checked on every sample, whether or not a launch run is active.
        for (RangeTarget range : (List<RangeTarget>) rangeTargets) {
            String label = range.label;
            if (range.exitTime == null) {
                // Falling below the range's floor abandons any started span so it must be
                // re-entered from below.
                if (speed < range.minSpeed) {
                    range.entryTime = null;
                    continue;
                }
                if (range.entryTime == null) {
                    double threshold = range.startSpeed;
                    // The entry time is stored as an absolute time in ms. A span can start and
                    // finish in the same sample, because the exit check reads the freshly set
                    // value.
                    if (lastSpeed < threshold && speed >= threshold) {
                        double fraction = (threshold - lastSpeed) / (speed - lastSpeed);
                        range.entryTime = (timeMs - lastTimeMs) * fraction + lastTimeMs;
                        events.add(new RollingSpanStarted(label));
                    }
                }
                Double entry = range.entryTime;
                if (entry != null) {
                    double threshold = range.endSpeed;
                    if (lastSpeed < threshold && speed >= threshold) {
                        double fraction = (threshold - lastSpeed) / (speed - lastSpeed);
                        // exitTime holds the span's duration in seconds, not a timestamp.
                        Double elapsed = range.exitTime = ((timeMs - lastTimeMs) * fraction + lastTimeMs - entry) / 1000.0d;
                        events.add(new BenchmarkEvent(new BenchmarkResult(label, elapsed, null)));
                    }
                }
            }
        }
        // Every path that keeps the sample ends by making it the new baseline.
        this.lastTimeMs = timeMs;
        this.lastSpeed = speed;
        return events;
    }

    /**
     * Lists reached speed targets first, then finished ranges. It copies the split list and
     * reports the run as finished once the quarter-mile mark has a time.
     */
    public final RunSnapshot buildResult() {
        boolean isRunning = this.running;
        Double start = this.launchTimeMs;
        Double rollout = this.rolloutDistance;
        ArrayList reachedTargets = new ArrayList<>();
        for (Object element : (List<Object>) speedTargets) {
            if (((SpeedTarget) element).timeAt != null) {
                reachedTargets.add(element);
            }
        }
        ArrayList speedResults = new ArrayList<>(CollectionCapacity.capacityOf(reachedTargets, 10));
        for (Object element : (List<Object>) reachedTargets) {
            SpeedTarget target = (SpeedTarget) element;
            Double sinceRollout = null;
            Double currentRollout = this.rolloutDistance;
            if (currentRollout != null) {
                // Since-rollout is recomputed from the current rollout time rather than taken from
                // the emitted events.
                sinceRollout = target.timeAt - currentRollout;
            }
            speedResults.add(new BenchmarkResult(target.label, target.timeAt, sinceRollout));
        }
        ArrayList finishedRanges = new ArrayList<>();
        for (Object element : (List<Object>) rangeTargets) {
            if (((RangeTarget) element).exitTime != null) {
                finishedRanges.add(element);
            }
        }
        ArrayList rangeResults = new ArrayList<>(CollectionCapacity.capacityOf(finishedRanges, 10));
        for (Object element : (List<Object>) finishedRanges) {
            RangeTarget range = (RangeTarget) element;
            rangeResults.add(new BenchmarkResult(range.label, range.exitTime, null));
        }
        ArrayList benchmarks = ListUtils.plus(speedResults, rangeResults);
        List runs = ListUtils.copy(this.completedRuns);
        boolean finished = ((Milestone) this.milestones.get(this.milestones.size() - 1)).timeAt != null;
        String currentStatus = this.status;
        // A null status is passed as the clean-run flag next to the status text itself.
        return new RunSnapshot(isRunning, start, rollout, benchmarks, runs, this.lastTrapSpeed, this.quarterMileSpeed,
                finished, currentStatus == null, currentStatus, this.launched, this.distance);
    }
}
