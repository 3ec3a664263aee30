package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The analysis of one pull log for the review screen (LogAnalyzer.analyze builds it): the matched
 * columns, the sampled series over the whole log, the chosen full-throttle window and by RPM, the
 * per-channel summaries, the curves of the RPM view, the event timeline and the full-throttle
 * windows.
 */
public final class TuningAnalysis {
    public final String fileName;
    public final PullMetadata pullMetadata;
    public final ColumnIndexes indexes;
    public final boolean hasSegment;
    public final boolean rpmSeriesReady;
    public final SeriesBundle fullSeries;
    public final SeriesBundle windowSeries;
    public final SeriesBundle rpmSeries;
    public final Map parameterSummaries;
    public final float rpmMin;
    public final float rpmMax;
    public final float[] rpmCurve;
    public final float[] airflowCurve;
    public final float[] knockCurve;
    public final String knockLabel;
    public final boolean[] knockSteps;
    public final int knockSamples;
    public final String airflowLabel;
    public final List eventTimeline;
    public final Float redlineRpm;
    public final Float shiftRpm;
    public final float duration;
    public final List columnNames;
    public final List units;
    public final Set missingParameters;
    /** SegmentSummary items, one per logged channel. */
    public final ArrayList summaries;
    /** ChannelStats by channel name over the chosen window. */
    public final Map statsByName;
    /** WotWindow items: the full-throttle windows of the log. */
    public final List wotWindows;
    public final Integer selectedWindow;
    public final int sampleCount;
    public final Map columnStats;
    public final Map columnUnits;
    public final boolean safe;

    /** The same values under the names the review screen's parts read them by. */
    public final ColumnIndexes columnInfo;
    public final boolean isPullSelected;
    public final SeriesBundle allSeries;
    public final SeriesBundle wotSeries;
    public final List events;
    public final ArrayList channels;
    public final ArrayList segments;
    /** The log's file name, as the ghost pull's title. */
    public final String name;

    /** Reference lines of the lanes, taken from the ECU's thresholds (null when not known). */
    public Float wotThreshold;
    public Float boostReference;
    public Float targetAfr;
    public boolean targetAfrEnabled;

    public TuningAnalysis(String fileName, PullMetadata pullMetadata, ColumnIndexes indexes, boolean hasSegment,
            boolean rpmSeriesReady, SeriesBundle fullSeries, SeriesBundle windowSeries, SeriesBundle rpmSeries,
            Map parameterSummaries, float rpmMin, float rpmMax, float[] rpmCurve, float[] airflowCurve,
            float[] knockCurve, String knockLabel, boolean[] knockSteps, int knockSamples, String airflowLabel,
            List eventTimeline, Float redlineRpm, Float shiftRpm, float duration, List columnNames,
            List units, Set missingParameters, ArrayList summaries, Map statsByName, List wotWindows,
            Integer selectedWindow, int sampleCount, Map columnStats, Map columnUnits, boolean safe) {
        this.fileName = fileName;
        this.pullMetadata = pullMetadata;
        this.indexes = indexes;
        this.hasSegment = hasSegment;
        this.rpmSeriesReady = rpmSeriesReady;
        this.fullSeries = fullSeries;
        this.windowSeries = windowSeries;
        this.rpmSeries = rpmSeries;
        this.parameterSummaries = parameterSummaries;
        this.rpmMin = rpmMin;
        this.rpmMax = rpmMax;
        this.rpmCurve = rpmCurve;
        this.airflowCurve = airflowCurve;
        this.knockCurve = knockCurve;
        this.knockLabel = knockLabel;
        this.knockSteps = knockSteps;
        this.knockSamples = knockSamples;
        this.airflowLabel = airflowLabel;
        this.eventTimeline = eventTimeline;
        this.redlineRpm = redlineRpm;
        this.shiftRpm = shiftRpm;
        this.duration = duration;
        this.columnNames = columnNames;
        this.units = units;
        this.missingParameters = missingParameters;
        this.summaries = summaries;
        this.statsByName = statsByName;
        this.wotWindows = wotWindows;
        this.selectedWindow = selectedWindow;
        this.sampleCount = sampleCount;
        this.columnStats = columnStats;
        this.columnUnits = columnUnits;
        this.safe = safe;
        this.columnInfo = indexes;
        this.isPullSelected = hasSegment;
        this.allSeries = fullSeries;
        this.wotSeries = windowSeries;
        this.events = eventTimeline;
        this.channels = summaries;
        this.segments = summaries;
        this.name = fileName;
        // Full throttle is TPS >= 90 % (LogAnalyzer's window rule); the line is drawn only when
        // the log has a throttle column.
        this.wotThreshold = indexes != null && indexes.throttle != null ? Float.valueOf(90.0f) : null;
    }

    /** Takes the boost reference and the AFR target band's middle from the ECU's thresholds. */
    public final TuningAnalysis withThresholds(RomThresholdProfile profile) {
        Double boost = profile.boostOverCautionPsi.value;
        boostReference = boost != null ? Float.valueOf(boost.floatValue()) : null;
        Double lo = profile.wotAfrTargetLo.value;
        Double hi = profile.wotAfrTargetHi.value;
        Double target = lo != null && hi != null ? Double.valueOf((lo + hi) / 2.0) : lo != null ? lo : hi;
        targetAfr = target != null ? Float.valueOf(target.floatValue()) : null;
        targetAfrEnabled = targetAfr != null;
        return this;
    }
}
