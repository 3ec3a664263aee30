/*
 * Turns logged engine samples into a power-versus-rpm curve. selectBestRun filters and
 * deduplicates samples, then uses splitIntoSegments to cut them into continuous runs. Each run is
 * closed through flushSegment, which keeps only long, wide-range runs; splitIntoSegments and
 * flushSegment share the current segment through a Ref.ObjectRef and the running peak rpm through
 * a PeakTracker. The run with the widest rpm range first feeds an acceleration-based physics
 * estimate, and only if that yields nothing, a mass-airflow estimate. Both estimates pass through
 * buildRunResult, which bins, smooths and scales the points into a SweepResult.
 */
package unnamed;

import kotlin.jvm.internal.Ref;
import kotlin.Pair;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class PowerRunAnalyzer {
    /**
     * Expects runPoints as Pair(rpm, power) and runSamples as the run they came from; the sweep
     * start and end times come from the first and last of those samples.
     */
    public static SweepResult buildRunResult(Measurement measurement, ArrayList runPoints, List runSamples, Double correctionFactor) {
        Pair[] initialPairs = new Pair[0];
        // A TreeMap keeps buckets in ascending rpm order, and the LinkedHashMap below preserves
        // it, so the resulting points come out sorted by rpm.
        TreeMap buckets = new TreeMap<>();
        CollectionUtils.putAll(buckets, initialPairs);
        int size = runPoints.size();
        int i = 0;
        // Group the power values into 100 rpm buckets.
        while (i < size) {
            Pair pair = (Pair) runPoints.get(i);
            i++;
            double rpm = ((Number) pair.getFirst()).doubleValue();
            double power = ((Number) pair.getSecond()).doubleValue();
            Integer bucket = MathUtil.roundToInt(rpm / 100.0) * 100;
            Object values = buckets.get(bucket);
            if (values == null) {
                values = new ArrayList<>();
                buckets.put(bucket, values);
            }
            ((Collection) values).add(power);
        }
        // At least two distinct rpm buckets are needed for a curve; otherwise no result is
        // produced.
        if (buckets.size() < 2) {
            return null;
        }
        LinkedHashMap averages = new LinkedHashMap<>(CollectionUtils.mapCapacity(buckets.size()));
        for (Map.Entry entry : (Set<Map.Entry>) buckets.entrySet()) {
            Object key = entry.getKey();
            List values = (List) entry.getValue();
            // getClass() serves as a null check and throws NullPointerException on a null list.
            values.getClass();
            Double average = CollectionUtils2.average(values);
            Integer count = values.size();
            // The sample count is stored with the average so that the smoothing below can weight
            // buckets by how many points they hold.
            averages.put(key, new Pair(average, count));
        }
        double scale = correctionFactor != null ? correctionFactor.doubleValue() : 1.0d;
        Iterable rpmBuckets = averages.keySet();
        ArrayList points = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(rpmBuckets, 10));
        for (Integer bucket : (Iterable<Integer>) rpmBuckets) {
            // Smooth over the two neighbouring buckets on each side, weighted by distance and sample count.
            double weightedSum = 0.0d;
            double weightTotal = 0.0d;
            for (int offset = -2; offset < 3; offset++) {
                Pair neighbour = (Pair) averages.get(offset * 100 + bucket.intValue());
                if (neighbour != null) {
                    double average = ((Number) neighbour.getFirst()).doubleValue();
                    int count = ((Number) neighbour.getSecond()).intValue();
                    // Weights run 1, 2, 3, 2, 1 across offsets -2..2, times the sample count; e.g.
                    // bucket 3000 averaging 100 from 4 points with only 3100 averaging 110 from 2
                    // points present gives (12·100 + 4·110) / 16 = 102.5. The bucket itself is
                    // always present with a count of at least 1, so weightTotal is never zero.
                    double weight = (double) (3 - Math.abs(offset)) * count;
                    weightTotal += weight;
                    weightedSum = weight * average + weightedSum;
                }
            }
            // SpeedPoint takes the smoothed, scaled power first and the rpm bucket second.
            points.add(new SpeedPoint(weightedSum / weightTotal * scale, bucket.intValue()));
        }
        long startMs = ((Sample) CollectionUtils2.first(runSamples)).timestampMs;
        long endMs = ((Sample) CollectionUtils2.last(runSamples)).timestampMs;
        // The correction source, gear and speed-ratio fields are left empty here; selectBestRun
        // fills them in for acceleration results.
        return new SweepResult(measurement, points, correctionFactor, startMs, endMs, runPoints.size(), null, null, null, false);
    }

    /**
     * Closes the current segment. It is kept only with at least 5 samples, an rpm range of at
     * least 1000 and a time span of at least 1000 ms. A fresh list and a zero peak are always
     * installed, so the saved list is no longer appended to.
     */
    public static final void flushSegment(Ref.ObjectRef mutableRef, ArrayList segments, PeakTracker peakTracker) {
        List list = (List) mutableRef.element;
        if (list.size() >= 5 && valueRange(list) >= 1000.0d
                && ((Sample) CollectionUtils2.last(list)).timestampMs - ((Sample) CollectionUtils2.first(list)).timestampMs >= 1000L) {
            segments.add(mutableRef.element);
        }
        mutableRef.element = new ArrayList();
        peakTracker.value = 0.0d;
    }

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            NullChecks.failNull(str);
        }
    }

    /**
     * Returns max rpm minus min rpm over two passes. An empty list goes to
     * Preconditions.failEmpty, and 0 is returned if that call comes back.
     */
    public static double valueRange(List list) {
        Iterator it = list.iterator();
        if (!it.hasNext()) {
            Preconditions.failEmpty();
            return 0.0d;
        }
        double max = ((Sample) it.next()).rpm;
        while (it.hasNext()) {
            max = Math.max(max, ((Sample) it.next()).rpm);
        }
        Iterator it2 = list.iterator();
        if (!it2.hasNext()) {
            Preconditions.failEmpty();
            return 0.0d;
        }
        double min = ((Sample) it2.next()).rpm;
        while (it2.hasNext()) {
            min = Math.min(min, ((Sample) it2.next()).rpm);
        }
        return max - min;
    }

    /**
     * A sample rejected by isValidSample closes the segment and is dropped. A valid sample closes
     * the segment first when it breaks continuity, and then starts or extends the current one.
     */
    public static ArrayList splitIntoSegments(ArrayList samples, kotlin.jvm.functions.Function1 isValidSample, boolean checkSpeedRatio) {
        ArrayList segments = new ArrayList();
        Ref.ObjectRef mutableRef = new Ref.ObjectRef();
        mutableRef.element = new ArrayList();
        PeakTracker peakTracker = new PeakTracker();
        int size = samples.size();
        int i = 0;
        while (i < size) {
            Sample sample = (Sample) samples.get(i);
            i++;
            if (!((Boolean) isValidSample.invoke(sample)).booleanValue()) {
                flushSegment(mutableRef, segments, peakTracker);
            } else {
                Sample previous = (Sample) CollectionUtils2.lastOrNull((List) mutableRef.element);
                if (previous != null) {
                    long timestamp = sample.timestampMs;
                    double rpm = sample.rpm;
                    // Any gap over 1500 ms between consecutive kept samples starts a new segment.
                    boolean gapTooLong = timestamp - previous.timestampMs > 1500L;
                    // Relative to the segment's peak, e.g. peak 4000 and sample 3790 gives 3790 <
                    // 3800, so the segment is split.
                    boolean rpmDropped = rpm < peakTracker.value - 200.0d;
                    boolean speedMismatch = false;
                    if (checkSpeedRatio) {
                        // Compare the speed against the one expected from the median rpm/speed ratio of the last samples.
                        Iterable recent = CollectionUtils2.takeLast(8, (List) mutableRef.element);
                        ArrayList ratios = new ArrayList(CollectionUtils.collectionSizeOrDefault(recent, 10));
                        Iterator it = recent.iterator();
                        while (it.hasNext()) {
                            Sample recentSample = (Sample) it.next();
                            Double speedKmh = recentSample.speedKmh;
                            // Each recent sample must carry speedKmh; getClass() throws
                            // NullPointerException otherwise.
                            speedKmh.getClass();
                            ratios.add(Double.valueOf(recentSample.rpm / speedKmh.doubleValue()));
                        }
                        List sortedRatios = CollectionUtils2.sorted(ratios);
                        // Index size/2 takes the upper median for an even count, e.g. the
                        // fifth-smallest of 8 ratios.
                        double expectedSpeed = rpm / ((Number) sortedRatios.get(sortedRatios.size() / 2)).doubleValue();
                        Double speedKmh = sample.speedKmh;
                        speedKmh.getClass();
                        // Tolerance is the larger of 6% and 2.5 km/h, e.g. 2.5 at an expected 30
                        // km/h and 6.0 at 100 km/h. The negated test also flags a NaN difference
                        // as a mismatch.
                        if (!(Math.abs(speedKmh.doubleValue() - expectedSpeed) <= Math.max(expectedSpeed * 0.06d, 2.5d))) {
                            speedMismatch = true;
                        }
                    }
                    if (gapTooLong || rpmDropped || speedMismatch) {
                        flushSegment(mutableRef, segments, peakTracker);
                    }
                }
                ((Collection) mutableRef.element).add(sample);
                peakTracker.value = Math.max(peakTracker.value, sample.rpm);
            }
        }
        // The last open segment would otherwise never be checked or added.
        flushSegment(mutableRef, segments, peakTracker);
        return segments;
    }

    /**
     * Returns null with fewer than 5 usable samples, or when neither estimate produces a result.
     */
    public static SweepResult selectBestRun(List samples, RunParams runParams, double threshold, Double correctionFactor) {
        ArrayList validSamples = new ArrayList();
        Iterator it2 = samples.iterator();
        while (it2.hasNext()) {
            Object next = it2.next();
            Sample sample = (Sample) next;
            // abs(x) <= Double.MAX_VALUE is false for NaN and infinities, so this keeps only
            // finite rpm of at least 500.
            if (Math.abs(sample.rpm) <= Double.MAX_VALUE && sample.rpm >= 500.0d) {
                validSamples.add(next);
            }
        }
        Iterable sortedSamples = CollectionUtils2.sortedWith(validSamples, new NameComparator(1));
        HashSet seenTimestamps = new HashSet();
        ArrayList uniqueSamples = new ArrayList();
        for (Object next : sortedSamples) {
            // HashSet.add returns false for a repeated timestampMs, so only the first sample per
            // timestamp in sorted order is kept.
            if (seenTimestamps.add(Long.valueOf(((Sample) next).timestampMs))) {
                uniqueSamples.add(next);
            }
        }
        if (uniqueSamples.size() < 5) {
            return null;
        }
        // True once any sample has a finite gpsSpeedKmh.
        boolean hasGpsSpeed = false;
        for (int i = 0; i < uniqueSamples.size(); i++) {
            Double gpsSpeed = ((Sample) uniqueSamples.get(i)).gpsSpeedKmh;
            if (gpsSpeed != null && Math.abs(gpsSpeed.doubleValue()) <= Double.MAX_VALUE) {
                hasGpsSpeed = true;
                break;
            }
        }
        Double thresholdValue = Double.valueOf(threshold);
        if (!(Math.abs(thresholdValue.doubleValue()) <= Double.MAX_VALUE)) {
            thresholdValue = null;
        }
        // A non-finite threshold falls back to 90; otherwise it goes through coerceIn with bounds
        // 50 and 98.
        RunConfig runConfig = new RunConfig(hasGpsSpeed, thresholdValue != null ? EcuPulseUtils.coerceIn(thresholdValue.doubleValue(), 50.0d, 98.0d) : 90.0d);
        Double validCorrection = correctionFactor;
        if (correctionFactor != null) {
            // A non-finite or non-positive factor is dropped, so buildRunResult scales by 1.0
            // instead.
            if (!(Math.abs(correctionFactor.doubleValue()) <= Double.MAX_VALUE) || correctionFactor.doubleValue() <= 0.0d) {
                validCorrection = null;
            }
        }
        SweepResult sweepResult = null;
        // The acceleration estimate is attempted only for a mass between 300 and 10000 kg
        // inclusive.
        if (300.0d <= runParams.massKg && runParams.massKg <= 10000.0d) {
            // This pass applies the speed-ratio check. The segment with the largest rpm range
            // wins, and the strict comparison keeps the earlier one on ties.
            Iterator it5 = splitIntoSegments(uniqueSamples, new RangeFilter(runConfig, 1), true).iterator();
            List run = null;
            if (it5.hasNext()) {
                Object best = it5.next();
                if (it5.hasNext()) {
                    double bestRange = valueRange((List) best);
                    do {
                        Object next = it5.next();
                        double range = valueRange((List) next);
                        if (Double.compare(bestRange, range) < 0) {
                            best = next;
                            bestRange = range;
                        }
                    } while (it5.hasNext());
                }
                run = (List) best;
            }
            if (run != null) {
                // Least-squares fit of speed (m/s) against rpm through the origin.
                double speedRpmSum = 0.0d;
                double rpmSquareSum = 0.0d;
                for (Object o : run) {
                    Sample sample = (Sample) o;
                    Double speedKmh = sample.speedKmh;
                    speedKmh.getClass();
                    double speedMs = speedKmh.doubleValue() / 3.6d;
                    double rpm = sample.rpm;
                    speedRpmSum = speedMs * rpm + speedRpmSum;
                    rpmSquareSum = rpm * rpm + rpmSquareSum;
                }
                // Slope is Σ(v·rpm) / Σ(rpm²), e.g. 2000 rpm at 10 m/s and 4000 rpm at 20 m/s give
                // 100000 / 20000000 = 0.005 m/s per rpm. rpm is at least 500, so the denominator
                // is positive.
                double speedPerRpm = speedRpmSum / rpmSquareSum;
                if (Math.abs(speedPerRpm) <= Double.MAX_VALUE && !(speedPerRpm <= 0.0d)) {
                    RoadSpeed params = runParams.roadSpeed;
                    Coefficient tire = params.tire;
                    double finalDrive = params.finalDrive;
                    List gearRatios = params.gearRatios;
                    Double tireCircumference;
                    if (tire != null) {
                        double value = tire.value;
                        tireCircumference = value;
                        if (!(Math.abs(value) <= Double.MAX_VALUE) || !(value > 0.0d)) {
                            tireCircumference = null;
                        }
                    } else {
                        tireCircumference = null;
                    }
                    // A tire value is used only if finite and positive; otherwise the reference
                    // circumference stands in, but only for gear detection.
                    double circumference = tireCircumference != null ? tireCircumference.doubleValue() : params.referenceCircumferenceM;
                    Integer gear;
                    if (!gearRatios.isEmpty() && finalDrive > 0.0d && circumference > 0.0d) {
                        // Pick the gear whose ratio is closest (in log scale) to the observed one.
                        Iterable indexedRatios = kotlin.collections.CollectionsKt.withIndex(gearRatios);
                        ArrayList positiveRatios = new ArrayList();
                        Iterator ratioIterator = indexedRatios.iterator();
                        // speedPerRpm·60 is metres per engine revolution, so this is the implied
                        // gearbox ratio, e.g. 2.0 m / (0.005 · 4 · 60) ≈ 1.67 for a final drive of
                        // 4.
                        double observedRatio = circumference / (speedPerRpm * finalDrive * 60.0d);
                        while (ratioIterator.hasNext()) {
                            Object next = ratioIterator.next();
                            // Non-positive ratios are skipped, but withIndex keeps each entry's
                            // original position in gearRatios.
                            if (((Number) ((kotlin.collections.IndexedValue) next).getValue()).doubleValue() > 0.0d) {
                                positiveRatios.add(next);
                            }
                        }
                        ArrayList deviations = new ArrayList(CollectionUtils.collectionSizeOrDefault(positiveRatios, 10));
                        int count = positiveRatios.size();
                        int i = 0;
                        while (i < count) {
                            kotlin.collections.IndexedValue entry = (kotlin.collections.IndexedValue) positiveRatios.get(i);
                            i++;
                            Integer index = entry.getIndex();
                            // |ln(observed/ratio)| treats over- and under-shoot alike; the 0.1
                            // limit below accepts ratios within a factor of about 1.105.
                            Double deviation = Math.abs(Math.log(observedRatio / ((Number) entry.getValue()).doubleValue()));
                            deviations.add(new Pair(index, deviation));
                        }
                        Iterator deviationIterator = deviations.iterator();
                        Object closest;
                        if (!deviationIterator.hasNext()) {
                            closest = null;
                        } else {
                            closest = deviationIterator.next();
                            if (deviationIterator.hasNext()) {
                                double smallest = ((Number) ((Pair) closest).getSecond()).doubleValue();
                                do {
                                    Object next = deviationIterator.next();
                                    double deviation = ((Number) ((Pair) next).getSecond()).doubleValue();
                                    // The strict comparison keeps the earliest gear on equal
                                    // deviation.
                                    if (Double.compare(smallest, deviation) > 0) {
                                        smallest = deviation;
                                        closest = next;
                                    }
                                } while (deviationIterator.hasNext());
                            }
                        }
                        Pair closestPair = (Pair) closest;
                        if (closestPair != null) {
                            int gearIndex = ((Number) closestPair.getFirst()).intValue();
                            if (((Number) closestPair.getSecond()).doubleValue() <= 0.1d) {
                                // Gears are reported 1-based, so index 2 becomes gear 3.
                                gear = gearIndex + 1;
                            } else {
                                gear = null;
                            }
                        } else {
                            gear = null;
                        }
                    } else {
                        gear = null;
                    }
                    Number number = params.gpsSpeedScale;
                    Correction correction;
                    // Priority is a finite GPS scale in 0.85..1.15 applied to the fitted slope,
                    // then the theoretical slope from tire and matched gear, then the fitted slope
                    // alone. In that last case the flag is true when a tire value existed but no
                    // gear matched.
                    if (number != null && (Math.abs(number.doubleValue()) <= Double.MAX_VALUE) && number.doubleValue() >= 0.85d && number.doubleValue() <= 1.15d) {
                        correction = new Correction(speedPerRpm * number.doubleValue(), CorrectionSource.GPS, gear, false);
                    } else if (tireCircumference != null && gear != null) {
                        // gear is 1-based, so gear 3 reads gearRatios.get(2).
                        double overallRatio = ((Number) gearRatios.get(gear.intValue() - 1)).doubleValue() * finalDrive;
                        correction = new Correction(tireCircumference / (overallRatio * 60.0d), CorrectionSource.TIRE, gear, false);
                    } else {
                        correction = new Correction(speedPerRpm, CorrectionSource.ECU, gear, tireCircumference != null);
                    }
                    ArrayList powerPoints = new ArrayList(run.size());
                    double medianInterval;
                    if (run.size() < 2) {
                        medianInterval = 0.0d;
                    } else {
                        kotlin.ranges.IntRange indices = kotlin.ranges.RangesKt.until(1, run.size());
                        ArrayList intervals = new ArrayList(CollectionUtils.collectionSizeOrDefault(indices, 10));
                        kotlin.collections.IntIterator it7 = indices.iterator();
                        while (it7.hasNext()) {
                            int index = it7.nextInt();
                            intervals.add(Double.valueOf(((Sample) run.get(index)).timestampMs - ((Sample) run.get(index - 1)).timestampMs));
                        }
                        List sortedIntervals = CollectionUtils2.sorted(intervals);
                        medianInterval = ((Number) sortedIntervals.get(sortedIntervals.size() / 2)).doubleValue();
                    }
                    // Window is at least 750 ms, e.g. a median interval of 200 ms gives 750 and
                    // 600 ms gives 900.
                    double window = Math.max(750.0d, medianInterval * 1.5d);
                    long firstTimestamp = ((Sample) CollectionUtils2.first(run)).timestampMs;
                    long lastTimestamp = ((Sample) CollectionUtils2.last(run)).timestampMs;
                    int size = run.size();
                    double factor = correction.factor;
                    int end = 0;
                    int start = 0;
                    // For each sample, fit rpm over time in a window around it and estimate the wheel power.
                    for (int index = 0; index < size; index++) {
                        long timestamp = ((Sample) run.get(index)).timestampMs;
                        double halfWindow = window / 2.0d;
                        // Samples closer than half a window to either end of the run are skipped
                        // because their fitting window would be one-sided.
                        if (!(timestamp - firstTimestamp < halfWindow) && !(lastTimestamp - timestamp < halfWindow)) {
                            double center = timestamp;
                            // start and end only move forward across iterations; the window covers
                            // samples within ±window ms of this sample's time.
                            while (((Sample) run.get(start)).timestampMs < center - window) {
                                start++;
                            }
                            if (end < index) {
                                end = index;
                            }
                            while (true) {
                                int nextIndex = end + 1;
                                if (nextIndex >= run.size() || !(((Sample) run.get(nextIndex)).timestampMs <= center + window)) {
                                    break;
                                }
                                end = nextIndex;
                            }
                            int count = end - start + 1;
                            // At least 3 samples are needed for a linear fit.
                            if (count >= 3) {
                                double timeSum = 0.0d;
                                double rpmSum = 0.0d;
                                if (start <= end) {
                                    int k = start;
                                    while (true) {
                                        // Times are in seconds relative to this sample, so the
                                        // fitted intercept is the rpm at this sample's time.
                                        timeSum = (((Sample) run.get(k)).timestampMs - timestamp) / 1000.0d + timeSum;
                                        rpmSum += ((Sample) run.get(k)).rpm;
                                        if (k == end) {
                                            break;
                                        }
                                        k++;
                                    }
                                }
                                double meanTime = timeSum / count;
                                double meanRpm = rpmSum / count;
                                double timeVariance = 0.0d;
                                double covariance = 0.0d;
                                if (start <= end) {
                                    int k = start;
                                    while (true) {
                                        double dt = (((Sample) run.get(k)).timestampMs - timestamp) / 1000.0d - meanTime;
                                        timeVariance = dt * dt + timeVariance;
                                        covariance = (((Sample) run.get(k)).rpm - meanRpm) * dt + covariance;
                                        if (k == end) {
                                            break;
                                        }
                                        k++;
                                    }
                                }
                                // A zero time variance, as with identical timestamps, has no
                                // defined slope and is skipped.
                                if (!(timeVariance <= 0.0d)) {
                                    double rpmSlope = covariance / timeVariance;
                                    double rpmAtCenter = meanRpm - meanTime * rpmSlope;
                                    double speed = factor * rpmAtCenter;
                                    // Inertia, aerodynamic drag and rolling resistance, converted to horsepower below.
                                    double inertiaPower = runParams.inertiaFactor * runParams.massKg * (factor * rpmSlope) * speed;
                                    // 1.225 is the standard sea-level air density in kg/m³; drag
                                    // power is ½ρ·A·Cd·v³.
                                    double halfAirDensityArea = runParams.frontalArea * 0.5d * 1.225d;
                                    double withDrag = runParams.dragCoefficient * halfAirDensityArea * speed * speed * speed + inertiaPower;
                                    // Adds rolling resistance Crr·m·g·v, with standard gravity
                                    // 9.80665 m/s².
                                    double totalPower = runParams.rollingResistance * runParams.massKg * 9.80665d * speed + withDrag;
                                    if (Math.abs(totalPower) <= Double.MAX_VALUE && totalPower > 0.0d) {
                                        // Watts are converted to horsepower with 745.7; only
                                        // finite, positive totals are kept.
                                        powerPoints.add(new Pair(Double.valueOf(rpmAtCenter), Double.valueOf(totalPower / 745.7d)));
                                    }
                                }
                            }
                        }
                    }
                    SweepResult accelResult = buildRunResult(Measurement.ACCEL, powerPoints, run, validCorrection);
                    if (accelResult != null) {
                        // speedRatio compares the chosen factor with the fitted slope, e.g. 1.0
                        // for the ECU source and the GPS scale for the GPS source.
                        Double speedRatio = factor / speedPerRpm;
                        sweepResult = new SweepResult(accelResult.method, accelResult.points, accelResult.correctionFactor, accelResult.sweepStartMs, accelResult.sweepEndMs, accelResult.sampleCount, correction.source, correction.gear, speedRatio, correction.tireUnmatched);
                    }
                }
            }
        }
        if (sweepResult != null) {
            return sweepResult;
        }
        // The fallback pass uses the other RangeFilter mode and skips the speed-ratio check, with
        // the same widest-range selection.
        Iterator it8 = splitIntoSegments(uniqueSamples, new RangeFilter(runConfig, 0), false).iterator();
        List airflowRun = null;
        if (it8.hasNext()) {
            Object best = it8.next();
            if (it8.hasNext()) {
                double bestRange = valueRange((List) best);
                do {
                    Object next = it8.next();
                    double range = valueRange((List) next);
                    if (Double.compare(bestRange, range) < 0) {
                        best = next;
                        bestRange = range;
                    }
                } while (it8.hasNext());
            }
            airflowRun = (List) best;
        }
        if (airflowRun == null) {
            return null;
        }
        ArrayList airflowPoints = new ArrayList();
        for (Object o : airflowRun) {
            Sample sample = (Sample) o;
            TransmissionProfile transmissionProfile = EstimatorConstants.transmissionProfile;
            Double massAirflow = sample.massAirflow;
            double rpm = sample.rpm;
            // Every sample in the run must carry massAirflow; getClass() throws
            // NullPointerException otherwise.
            massAirflow.getClass();
            double airflow = massAirflow.doubleValue();
            // Horsepower estimated from the mass airflow.
            double horsepower;
            if (!(airflow <= 0.0d) && !(rpm < 500.0d)) {
                // e.g. an airflow of 100 gives 100 / 0.82 · 0.85 ≈ 103.7 hp. Zero airflow or rpm
                // below 500 yields 0, which is dropped below.
                horsepower = airflow / 0.82d * 0.85d;
            } else {
                horsepower = 0.0d;
            }
            Number estimate = horsepower;
            if (!(horsepower > 0.0d)) {
                estimate = null;
            }
            Pair point = estimate != null ? new Pair(Double.valueOf(rpm), Double.valueOf(estimate.doubleValue())) : null;
            if (point != null) {
                airflowPoints.add(point);
            }
        }
        return buildRunResult(Measurement.AIRFLOW, airflowPoints, airflowRun, validCorrection);
    }
}
