package unnamed;

import java.util.List;

/**
 * A saved performance run, as read from its `<id>.run.json` (SharedUtils.parseSession builds it;
 * SharedUtils names it BenchmarkResult2). The run list, the PERF best results, the slip render and
 * the run detail screen read it.
 */
public final class RenderTarget {
    public final String id;
    public final long startedAtEpochMillis;
    public final String carProfileKey;
    public final boolean imperial;
    public final boolean demo;
    public final Double rolloutSec;
    /** BenchmarkResult items (0-60 mph, 60-130 mph, ...). */
    public final List benchmarks;
    /** RunResultEntry items (60 ft, 1/8 mi, 1/4 mi, ...). */
    public final List splits;
    public final Double trapSpeedKmh;
    public final Double trapSpeedInstantKmh;
    public final Integer gearAtTrap;
    public final PullPeaks peaks;
    public final Double maxBoostPsi;
    public final Double maxMafGs;
    public final Double maxLoadGPerRev;
    public final Double estWhpMaf;
    public final Double estWhpSae;
    public final Double saeCorrectionFactor;
    public final Double estWhpPeak;
    public final String estWhpMethod;
    public final String estWhpSpeedSource;
    public final Double gpsSpeedScale;
    /** SlipCustomPeak items. */
    public final List customPeaks;
    public final int knockCount;
    public final boolean valid;
    public final String invalidReason;
    public final GpsCheck gps;
    public final Double densityAltitudeFt;
    public final String csvFileName;
    public final String videoDisplayName;
    public final String slipFileName;
    /** The camera session of the run (null when no clip was paired). */
    public final Object gopro;

    /** The splits under the name the PERF screen reads them by. */
    public final List results;
    /** The benchmarks under the name the best-results summary reads them by. */
    public final List intervals;
    /** A run that finished with a valid timing. */
    public final boolean complete;
    /** The run's title: the car profile, or "RUN" without one. */
    public final String label;

    public RenderTarget(String id, long startedAtEpochMillis, String carProfileKey, boolean imperial, boolean demo,
            Double rolloutSec, List benchmarks, List splits, Double trapSpeedKmh, Double trapSpeedInstantKmh,
            Integer gearAtTrap, PullPeaks peaks, Double maxBoostPsi, Double maxMafGs, Double maxLoadGPerRev,
            Double estWhpMaf, Double estWhpSae, Double saeCorrectionFactor, Double estWhpPeak, String estWhpMethod,
            String estWhpSpeedSource, Double gpsSpeedScale, List customPeaks, int knockCount, boolean valid,
            String invalidReason, GpsCheck gps, Double densityAltitudeFt, String csvFileName, String videoDisplayName,
            String slipFileName, Object gopro) {
        this.id = id;
        this.startedAtEpochMillis = startedAtEpochMillis;
        this.carProfileKey = carProfileKey;
        this.imperial = imperial;
        this.demo = demo;
        this.rolloutSec = rolloutSec;
        this.benchmarks = benchmarks;
        this.splits = splits;
        this.trapSpeedKmh = trapSpeedKmh;
        this.trapSpeedInstantKmh = trapSpeedInstantKmh;
        this.gearAtTrap = gearAtTrap;
        this.peaks = peaks;
        this.maxBoostPsi = maxBoostPsi;
        this.maxMafGs = maxMafGs;
        this.maxLoadGPerRev = maxLoadGPerRev;
        this.estWhpMaf = estWhpMaf;
        this.estWhpSae = estWhpSae;
        this.saeCorrectionFactor = saeCorrectionFactor;
        this.estWhpPeak = estWhpPeak;
        this.estWhpMethod = estWhpMethod;
        this.estWhpSpeedSource = estWhpSpeedSource;
        this.gpsSpeedScale = gpsSpeedScale;
        this.customPeaks = customPeaks;
        this.knockCount = knockCount;
        this.valid = valid;
        this.invalidReason = invalidReason;
        this.gps = gps;
        this.densityAltitudeFt = densityAltitudeFt;
        this.csvFileName = csvFileName;
        this.videoDisplayName = videoDisplayName;
        this.slipFileName = slipFileName;
        this.gopro = gopro;
        this.results = splits;
        this.intervals = benchmarks;
        this.complete = valid;
        this.label = carProfileKey != null ? carProfileKey : "RUN";
    }
}
