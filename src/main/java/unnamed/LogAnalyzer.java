/*
 * Turns a parsed engine log (HeaderTable) into one TuningAnalysis. analyze reads the named
 * channels and every column as float arrays, finds full-throttle segments and picks one, and
 * builds downsampled series, per-channel summaries, a knock curve with step flags and a timeline
 * of flag and marker events. The static helpers readChannel, readRawChannel, buildSeries,
 * summarize, findNearestIndex and closeSegment are called only from analyze in this file, and they
 * share no state beyond their arguments. Throughout, NaN marks a missing or unusable sample and a
 * null array marks an absent channel.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Pair;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds only static patterns and static methods, so it is used without an instance.
 */
public abstract class LogAnalyzer {

    /**
     * Finds the airflow column by name; the lookbehind stops "maf" from matching when a lowercase
     * letter comes just before it.
     */
    public static final RegexWrapper massAirPattern = new RegexWrapper("mass air|(?<![a-z])maf", 0);
    /**
     * Fallback airflow column, searched only when no column name matches massAirPattern.
     */
    public static final RegexWrapper loadPattern = new RegexWrapper("engine load|(?<![a-z])load", 0);
    /**
     * Last-resort knock column search by name, used only when matchChannels yields neither
     * fbkcIndex nor knockIndex.
     */
    public static final RegexWrapper knockPattern = new RegexWrapper("knock (correction|retard)", 0);
    /**
     * Rejects knock-pattern names that also look like sums, counts, voltages or sensor readings,
     * so a column such as "knock correction sum" is not taken as the knock curve.
     */
    public static final RegexWrapper sensorPattern = new RegexWrapper("sum|count|volt|sensor", 0);

    /**
     * segmentOverride picks a full-throttle segment by index when it is in range; pullMetadata may
     * be null, in which case flags come from EventDetector and duration from the time column.
     * Returns null if a PullFlag carries an alert type whose ordinal is not 0 to 5.
     */
    public static TuningAnalysis analyze(String fileName, HeaderTable headerTable, RomThresholdProfile profile, PullMetadata pullMetadata, Integer segmentOverride) {
        List units = headerTable.units;
        RegexWrapper match = EventDetector.ENGINE_SPEED;
        List columnNames = headerTable.columnNames;
        // Any index in the result may be null; every reader below returns a null array for a null
        // index.
        ColumnIndexes indexes = EventDetector.matchChannels(columnNames);
        Integer knockColumn = indexes.fbkcIndex;
        List rows = headerTable.rows;
        int size = rows.size();
        // Time axis shared by every series, segment and marker lookup below; row i of each channel
        // array lines up with times[i].
        float[] times = new float[size];
        for (int i = 0; i < size; i++) {
            times[i] = ((DataPoint) rows.get(i)).time;
        }
        // RPM, FBKC and TPS are raw column values, while boost and boost target go through the
        // absolute-pressure reader and AFR through the positive-value reader.
        float[] rpm = readRawChannel(size, headerTable, indexes.rpmIndex);
        float[] boost = readChannel(size, headerTable, indexes.boostIndex, false);
        float[] boostTarget = readChannel(size, headerTable, indexes.boostTargetIndex, false);
        float[] afr = readChannel(size, headerTable, indexes.afrIndex, true);
        float[] fbkc = readRawChannel(size, headerTable, knockColumn);
        float[] tps = readRawChannel(size, headerTable, indexes.tpsIndex);
        List<String> names = columnNames;
        Iterator<String> iterator = names.iterator();
        // Linear scan for the first column whose name matches massAirPattern; -1 means none and
        // becomes null below.
        int mafPosition = 0;
        while (true) {
            if (!iterator.hasNext()) {
                mafPosition = -1;
                break;
            }
            String name = iterator.next();
            if (massAirPattern.matches(name)) {
                break;
            }
            mafPosition++;
        }
        Integer mafColumn = mafPosition;
        if (mafPosition < 0) {
            mafColumn = null;
        }
        // Airflow comes from a MAF column, otherwise from an engine load column
        Integer airflowColumn = mafColumn;
        if (mafColumn == null) {
            Iterator<String> loadIterator = names.iterator();
            int loadPosition = 0;
            while (true) {
                if (!loadIterator.hasNext()) {
                    loadPosition = -1;
                    break;
                }
                String loadName = loadIterator.next();
                if (loadPattern.matches(loadName)) {
                    break;
                }
                loadPosition++;
            }
            airflowColumn = loadPosition;
            if (loadPosition < 0) {
                airflowColumn = null;
            }
        }
        // With neither a MAF nor a load column, airflowColumn is null, so readRawChannel returns
        // null and the boost array stands in for airflow.
        float[] airflow = readRawChannel(size, headerTable, airflowColumn);
        if (airflow == null) {
            airflow = boost;
        }
        // The label records which source airflow came from, in the same order of preference as
        // above.
        String airflowLabel = mafColumn != null ? "MAF" : airflowColumn != null ? "LOAD" : "BOOST";
        // Only channels that were found get an entry, so consumers of parameterChannels must not
        // assume all six ChannelType keys exist.
        kotlin.collections.builders.MapBuilder arrayMap2 = new kotlin.collections.builders.MapBuilder();
        if (rpm != null)
            arrayMap2.put(ChannelType.RPM, rpm);
        if (boost != null)
            arrayMap2.put(ChannelType.BOOST, boost);
        if (boostTarget != null)
            arrayMap2.put(ChannelType.BOOST_TARGET, boostTarget);
        if (afr != null)
            arrayMap2.put(ChannelType.AFR, afr);
        if (fbkc != null)
            arrayMap2.put(ChannelType.FBKC, fbkc);
        if (tps != null)
            arrayMap2.put(ChannelType.TPS, tps);
        Map parameterChannels = arrayMap2.build();

        // channelValues and channelColumns are keyed by the de-duplicated trimmed name.
        // columnStats and columnUnits use the same keys but also hold columns whose samples are
        // all NaN.
        LinkedHashMap channelValues = new LinkedHashMap(names.size());
        LinkedHashMap channelColumns = new LinkedHashMap(names.size());
        LinkedHashMap columnStats = new LinkedHashMap();
        LinkedHashMap columnUnits = new LinkedHashMap();
        HashMap nameCounts = new HashMap();
        for (int column = 0; column < names.size(); column++) {
            String columnName = names.get(column);
            String trimmed = StringUtils.trim(columnName).toString();
            // Blank names are skipped entirely: no stats, units or series.
            if (!StringUtils.isBlank(trimmed)) {
                Integer count = (Integer) nameCounts.get(trimmed);
                nameCounts.put(trimmed, (count != null ? count + 1 : 1));
                // Repeated column names get a " #n" suffix
                if (!nameCounts.get(trimmed).equals(1)) {
                    // The first "Boost" keeps its name, the second becomes "Boost #2", the third
                    // "Boost #3", so map keys stay unique.
                    trimmed = trimmed + " #" + nameCounts.get(trimmed);
                }
                float[] values = readRawChannel(size, headerTable, column);
                if (values == null)
                    continue;

                // Counts finite samples and tracks their first and last times and the largest time
                // step between consecutive finite samples.
                int validCount = 0;
                Float firstTime = null;
                Float lastTime = null;
                Float maxGap = null;
                for (int i = 0; i < values.length; i++) {
                    // readRawChannel has already turned infinities into NaN, so this test only
                    // rejects NaN here.
                    if (Math.abs(values[i]) <= Float.MAX_VALUE) {
                        float time = times[i];
                        if (firstTime == null)
                            firstTime = time;
                        if (lastTime != null)
                            maxGap = Math.max(maxGap != null ? maxGap : 0.0f, time - lastTime);
                        lastTime = time;
                        validCount++;
                    }
                }
                // The rate is finite samples per second over their span: 11 finite samples from
                // t=1.0 to t=3.0 give (11-1)/2 = 5.0. It is null when fewer than two samples or a
                // zero span.
                float span = (firstTime != null && lastTime != null) ? lastTime - firstTime : 0.0f;
                columnStats.put(trimmed, new ColumnStats(validCount, values.length - validCount, firstTime,
                        lastTime, (validCount > 1 && span > 0.0f)
                                ? Float.valueOf((validCount - 1) / span)
                                : null,
                maxGap));

                // Units are looked up by the original column index; a header with fewer units than
                // names yields "".
                columnUnits.put(trimmed, column >= 0 && column < units.size() ? units.get(column) : "");
                // Only columns with at least one non-NaN sample enter channelValues, so later
                // min/max loops over those arrays always see a real value.
                for (float v : values) {
                    if (!Float.isNaN(v)) {
                        channelValues.put(trimmed, values);
                        channelColumns.put(trimmed, column);
                        break;
                    }
                }
            }
        }

        // Only RPM, boost, AFR and FBKC are reported missing; a null array counts as all NaN.
        BuildableSet missing = new BuildableSet();
        if (isAllNaN(rpm))
            missing.add(ChannelType.RPM);
        if (isAllNaN(boost))
            missing.add(ChannelType.BOOST);
        if (isAllNaN(afr))
            missing.add(ChannelType.AFR);
        if (isAllNaN(fbkc))
            missing.add(ChannelType.FBKC);
        BuildableSet missingParameters = CollectionBuilders.build(missing);
        // Largest time step still treated as continuous; both segment splitting and series break
        // flags use this value.
        float gapThreshold = AppUtils2.estimateNoiseFloor(times);

        // Full-throttle segments (TPS >= 90), split where the time step exceeds the gap threshold
        List emptyList = EmptyLists.EMPTY;
        List segments;
        if (tps == null) {
            segments = emptyList;
        } else {
            ArrayList results = new ArrayList();
            // ref.value holds the start row of the open full-throttle run, or -1 when none is
            // open.
            AttemptCounter ref = new AttemptCounter();
            ref.value = -1;
            for (int i = 0; i < size; i++) {
                // A time jump closes the open run before row i is judged, so row i can start a new
                // run on the far side of a gap.
                if (i > 0 && times[i] - times[i - 1] > gapThreshold) {
                    closeSegment(ref, results, times, i);
                }
                // Needs a finite TPS of at least 90; any other value, including NaN, ends the run
                // at row i. Example: TPS ≥ 90 on rows 10 to 15 and below 90 on row 16 yields
                // WotWindow(10, 16, times[10], times[15]).
                if (Math.abs(tps[i]) <= Float.MAX_VALUE && tps[i] >= 90.0f) {
                    if (ref.value < 0) {
                        ref.value = i;
                    }
                } else {
                    closeSegment(ref, results, times, i);
                }
            }
            // Closing at size keeps a run that lasts to the final row, with endRow equal to size.
            closeSegment(ref, results, times, size);
            segments = results;
        }
        Integer segIndex;
        // The labelled block lets a valid override skip the longest-segment search; an
        // out-of-range override falls through to that search.
        selection: {
            if (segmentOverride != null) {
                int segOverride = segmentOverride;
                if (segOverride >= 0 && segOverride < segments.size()) {
                    segIndex = segmentOverride;
                } else {
                    segIndex = null;
                }
                if (segIndex != null) {
                    break selection;
                }
            }
            // Without a valid override, the longest segment is used
            Iterator indexIterator = ListUtils.indicesOf(segments).iterator();
            // best stays null when there are no segments; the strict comparison means the earliest
            // of equally long segments wins.
            Object best;
            if (!indexIterator.hasNext()) {
                best = null;
            } else {
                best = indexIterator.next();
                if (indexIterator.hasNext()) {
                    WotWindow firstWindow = (WotWindow) segments.get(((Number) best).intValue());
                    float longest = firstWindow.endTime - firstWindow.startTime;
                    do {
                        Object candidate = indexIterator.next();
                        WotWindow candidateWindow = (WotWindow) segments.get(((Number) candidate).intValue());
                        float segmentLength = candidateWindow.endTime - candidateWindow.startTime;
                        if (Float.compare(longest, segmentLength) < 0) {
                            longest = segmentLength;
                            best = candidate;
                        }
                    } while (indexIterator.hasNext());
                }
            }
            segIndex = (Integer) best;
        }

        // Without a segment every row forms the window, so summaries and curves then cover the
        // whole log.
        WotWindow bestWindow = segIndex != null ? (WotWindow) segments.get(segIndex) : null;
        int[] windowRows;
        if (bestWindow == null) {
            windowRows = new int[size];
            for (int i = 0; i < size; i++) {
                windowRows[i] = i;
            }
        } else {
            // endRow is exclusive, so a segment from row 10 to 16 yields rows 10 to 15.
            int start = bestWindow.startRow;
            int length = bestWindow.endRow - start;
            windowRows = new int[length];
            for (int i = 0; i < length; i++) {
                windowRows[i] = start + i;
            }
        }
        Collection channelArrays = channelValues.values();
        // All channel and parameter arrays go to downsampleIndices together, so the three bundles
        // sample each series at the same rows.
        ArrayList allSeries = CollectionUtils2.concatenate(channelArrays, parameterChannels.values());
        int[] rpmSortedRows;
        if (rpm == null) {
            rpmSortedRows = new int[0];
        } else {
            ArrayList rpmRows = new ArrayList();
            for (int row : windowRows) {
                if (!Float.isNaN(rpm[row])) {
                    rpmRows.add(Integer.valueOf(row));
                }
            }
            // Window rows with a real RPM value, ordered by a KeyComparator built over the rpm
            // array; this order feeds the series plotted against RPM.
            rpmSortedRows = CollectionUtils2.toIntArray(CollectionUtils2.sortedWith(rpmRows, new KeyComparator(5, rpm)));
        }
        int[] allRows = new int[size];
        for (int i = 0; i < size; i++) {
            allRows[i] = i;
        }
        // Three bundles from the same arrays: the whole log and the chosen window on a time axis,
        // then the RPM-ordered rows with RPM as x.
        SeriesBundle fullSeries = buildSeries(AppUtils2.downsampleIndices(allSeries, allRows), times, parameterChannels, channelValues, false, rpm);
        SeriesBundle windowSeries = buildSeries(AppUtils2.downsampleIndices(allSeries, windowRows), times, parameterChannels, channelValues, false, rpm);
        SeriesBundle rpmSeries = buildSeries(AppUtils2.downsampleIndices(allSeries, rpmSortedRows), times, parameterChannels, channelValues, true, rpm);

        // For naturally aspirated engines, rows of the chosen segment that the profile accepts
        int[] safeRows;
        // Applies only to naturally aspirated profiles with a chosen segment and a TPS channel;
        // otherwise safeRows stays null and boost decides the AFR rows.
        if (profile.platform == EngineType.NA && bestWindow != null && tps != null) {
            ArrayList safeList = new ArrayList();
            for (int row : windowRows) {
                Double rpmValue;
                if (rpm != null) {
                    float rawRpm = rpm[row];
                    Float finiteRpm = rawRpm;
                    if (!(Math.abs(rawRpm) <= Float.MAX_VALUE)) {
                        finiteRpm = null;
                    }
                    if (finiteRpm != null) {
                        rpmValue = (double) finiteRpm.floatValue();
                    } else {
                        rpmValue = null;
                    }
                } else {
                    rpmValue = null;
                }
                float rawTps = tps[row];
                Float finiteTps = rawTps;
                if (!(Math.abs(rawTps) <= Float.MAX_VALUE)) {
                    finiteTps = null;
                }
                Double tpsValue = finiteTps != null ? Double.valueOf(finiteTps.floatValue()) : null;
                // Seconds since the start of the chosen segment.
                Double elapsed = (double) (times[row] - bestWindow.startTime);
                SeverityInput severityInput = new SeverityInput(
                        rpmValue, null, null, null, tpsValue, null, null,
                        null, null, null, null, elapsed, 8158);
                // Of the SeverityInput fields, only tpsPct decides whether a row is kept here.
                if (severityInput.tpsPct != null && severityInput.tpsPct >= 90.0)
                    safeList.add(Integer.valueOf(row));
            }
            safeRows = CollectionUtils2.toIntArray(safeList);
        } else {
            safeRows = null;
        }
        // AFR is summarised over a narrower row set when one is available, and over the whole
        // window otherwise.
        int[] afrRows;
        // An empty NA selection falls back to the window rows instead of leaving AFR without rows.
        if (safeRows != null) {
            if (safeRows.length != 0)
                afrRows = safeRows;
            else
                afrRows = null;
            if (afrRows == null)
                afrRows = windowRows;
        } else if (boost != null && tps != null) {
            // Full throttle with boost above 5
            ArrayList boostedRows = new ArrayList();
            // A row qualifies when TPS is at least 90 and boost exceeds 5; boost exactly 5.0 is
            // excluded.
            for (int row : windowRows) {
                float boostValue = boost[row];
                float tpsValue = tps[row];
                if (!Float.isNaN(boostValue) && !Float.isNaN(tpsValue) && tpsValue >= 90.0f && boostValue > 5.0f) {
                    boostedRows.add(Integer.valueOf(row));
                }
            }
            int[] boostedArray = CollectionUtils2.toIntArray(boostedRows);
            int[] boostedOrNull = boostedArray.length != 0 ? boostedArray : null;
            // If no row qualifies, AFR falls back to the window rows.
            afrRows = boostedOrNull == null ? windowRows : boostedOrNull;
        } else {
            afrRows = windowRows;
        }

        // summarize returns null for an absent channel or one with no non-NaN value in the rows,
        // and those entries are dropped below.
        Pair[] pairs = new Pair[5];
        ChannelStats rpmSummary = summarize(rpm, windowRows);
        pairs[0] = new Pair(ChannelType.RPM, rpmSummary);
        ChannelStats boostSummary = summarize(boost, windowRows);
        pairs[1] = new Pair(ChannelType.BOOST, boostSummary);
        // Only AFR uses afrRows; RPM, boost, FBKC and TPS are summarised over the full window.
        ChannelStats afrSummary = summarize(afr, afrRows);
        pairs[2] = new Pair(ChannelType.AFR, afrSummary);
        ChannelStats fbkcSummary = summarize(fbkc, windowRows);
        pairs[3] = new Pair(ChannelType.FBKC, fbkcSummary);
        ChannelStats tpsSummary = summarize(tps, windowRows);
        pairs[4] = new Pair(ChannelType.TPS, tpsSummary);
        Map summaries = CollectionUtils.mapOf(pairs);

        LinkedHashMap<ChannelType, ChannelStats> summaryMap = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) summaries.entrySet()) {
            ChannelType parameter = (ChannelType) entry.getKey();
            ChannelStats channelInfo = (ChannelStats) entry.getValue();
            // Drops channels that have no statistics, so parameterSummaries holds only channels
            // with at least one real value.
            if (channelInfo != null) {
                summaryMap.put(parameter, channelInfo);
            }
        }

        // Copies the filtered entries into a map sized for them, keeping insertion order.
        Map parameterSummaries = new LinkedHashMap(CollectionUtils.mapCapacity(summaryMap.size()));
        for (Map.Entry entry : summaryMap.entrySet()) {
            parameterSummaries.put(entry.getKey(), (ChannelStats) entry.getValue());
        }

        // RPM range of the chosen rows
        Iterable rowIterable = windowRows.length == 0 ? emptyList : new IntArrayIterable(0, windowRows);
        ArrayList rpmInWindow = new ArrayList();
        for (Number number : (Iterable<Number>) rowIterable) {
            int row = number.intValue();
            Float rpmValue;
            if (rpm != null) {
                float rawRpm = rpm[row];
                rpmValue = rawRpm;
                if (Float.isNaN(rawRpm)) {
                    rpmValue = null;
                }
            } else {
                rpmValue = null;
            }
            if (rpmValue != null) {
                rpmInWindow.add(rpmValue);
            }
        }
        Float minRpm = CollectionUtils2.minOrNull(rpmInWindow);
        // With no RPM value in the window the range falls back to 0 to 1.
        float rpmMin = minRpm != null ? minRpm : 0.0f;
        Float maxRpm = CollectionUtils2.maxOrNull(rpmInWindow);
        float rpmMax = maxRpm != null ? maxRpm : 1.0f;

        // RPM and airflow curves stay aligned with windowRows, with NaN for each row when the
        // channel is absent.
        ArrayList rpmList = new ArrayList(windowRows.length);
        for (int row : windowRows) {
            rpmList.add(Float.valueOf(rpm != null ? rpm[row] : Float.NaN));
        }
        float[] rpmCurve = CollectionUtils2.toFloatArray(rpmList);
        ArrayList airflowList = new ArrayList(windowRows.length);
        for (int row : windowRows) {
            airflowList.add(Float.valueOf(airflow != null ? airflow[row] : Float.NaN));
        }
        float[] airflowCurve = CollectionUtils2.toFloatArray(airflowList);

        // The knock source is chosen in order: fbkcIndex, then knockIndex, then the first name
        // matching knockPattern but not sensorPattern.
        if (knockColumn == null) {
            knockColumn = indexes.knockIndex;
            if (knockColumn == null) {
                Iterator<String> knockIterator = names.iterator();
                int knockPosition = 0;
                while (true) {
                    if (!knockIterator.hasNext()) {
                        knockPosition = -1;
                        break;
                    }
                    String knockName = knockIterator.next();
                    // "knock correction" qualifies, while "knock retard count" is excluded by
                    // sensorPattern.
                    if (knockPattern.matches(knockName) && !sensorPattern.matches(knockName)) {
                        break;
                    }
                    knockPosition++;
                }
                knockColumn = knockPosition;
                if (knockPosition < 0) {
                    knockColumn = null;
                }
            }
        }
        float[] knock = readRawChannel(size, headerTable, knockColumn);
        // A knock array with no real sample is treated as absent, so knockLabel becomes null and
        // the curve is all NaN.
        hasValue: {
            if (knock != null) {
                for (float value : knock) {
                    if (!Float.isNaN(value)) {
                        break hasValue;
                    }
                }
            }
            knock = null;
        }
        // The label is the raw column name, not the trimmed or de-duplicated key.
        String knockLabel = (knock == null || knockColumn == null) ? null : (String) columnNames.get(knockColumn);
        ArrayList knockList = new ArrayList(windowRows.length);
        for (int row : windowRows) {
            knockList.add(Float.valueOf(knock != null ? knock[row] : Float.NaN));
        }
        float[] knockCurve = CollectionUtils2.toFloatArray(knockList);
        // knockSteps[i] marks a jump at row i of the window relative to the previous non-NaN knock
        // value.
        boolean[] knockSteps = new boolean[knockCurve.length];
        // Any negative sample in the window switches detection to downward steps.
        int negativeCount = 0;
        for (float value : knockCurve) {
            if (!Float.isNaN(value)) {
                if (value < 0.0f) {
                    negativeCount++;
                }
            }
        }
        // Negative knock values mean steps are counted downwards
        boolean negativeScale = negativeCount != 0;
        // lastKnock carries the previous real value across NaN gaps, so a NaN between two samples
        // does not reset the comparison.
        float lastKnock = Float.NaN;
        for (int i = 0; i < knockCurve.length; i++) {
            float value = knockCurve[i];
            if (!Float.isNaN(value)) {
                if (Float.isNaN(lastKnock)) {
                    lastKnock = value;
                } else {
                    float delta = value - lastKnock;
                    // On a negative scale, -1.0 then -1.5 gives delta -0.5 and is flagged, while
                    // -1.5 then -1.0 is not; on a positive scale, 0.0 then 0.5 is flagged. The
                    // first real sample is never flagged.
                    if (negativeScale ? delta <= -0.5f : delta >= 0.5f) {
                        knockSteps[i] = true;
                    }
                    lastKnock = value;
                }
            }
        }
        // Number of real knock samples in the window; an absent knock channel gives 0.
        int knockSamples = 0;
        for (float value : knockCurve) {
            if (!Float.isNaN(value)) {
                knockSamples++;
            }
        }
        Iterable flags;
        // Flags from pullMetadata win; otherwise EventDetector runs on the table and profile.
        if (pullMetadata == null || (flags = pullMetadata.flags) == null) {
            Object detected;
            try {
                detected = EventDetector.analyze(headerTable, profile).flags;
            } catch (Throwable e) {
                detected = ResultKt.createFailure(e);
            }
            // Any Throwable from EventDetector becomes an empty flag list, so analysis still
            // completes without events.
            flags = (List) (detected instanceof Result.Failure ? emptyList : detected);
        }
        Iterable markers;
        if (pullMetadata != null) {
            markers = pullMetadata.markers;
        } else {
            markers = null;
        }
        Iterable markerList = markers == null ? emptyList : markers;
        ArrayList markerReviewEvents = new ArrayList();
        // Each marker becomes a "M" event with severity OK; markers with a non-finite or negative
        // time are dropped.
        for (MarkerEntry markerEntry : (Iterable<MarkerEntry>) markerList) {
            float markerTime = (float) markerEntry.atSec;
            ReviewEvent reviewEventObj;
            if (Math.abs(markerTime) <= Float.MAX_VALUE && !(markerTime < 0.0f)) {
                // times must be ascending for the binary search to return the nearest row.
                Integer nearestIdx = findNearestIndex(times, markerTime);
                Float rpmAtMarker;
                if (nearestIdx != null) {
                    // RPM is attached only when the marker lies inside the log's time range and,
                    // if a segment was chosen, inside that segment's start and end times
                    // inclusive.
                    if (markerTime >= ByteArrayUtils.minValue(times) && markerTime <= ByteArrayUtils.maxValue(times)) {
                        if (bestWindow != null) {
                            float windowStart = bestWindow.startTime;
                            if (!(markerTime <= bestWindow.endTime) || !(windowStart <= markerTime)) {
                                nearestIdx = null;
                            }
                        }
                    } else {
                        nearestIdx = null;
                    }
                    if (nearestIdx != null) {
                        int row = nearestIdx.intValue();
                        // The RPM also stays null when the row's value is NaN or infinite.
                        if (rpm == null || (rpmAtMarker = ByteArrayUtils.getOrNull(rpm, row)) == null
                                || !(Math.abs(rpmAtMarker.floatValue()) <= Float.MAX_VALUE)) {
                            rpmAtMarker = null;
                        }
                    } else {
                        rpmAtMarker = null;
                    }
                } else {
                    rpmAtMarker = null;
                }

                String labelStr = markerEntry.label;
                String eventLabel = "MARK";
                String labelSuffix;
                // A null, blank or "mark" label in any letter case yields the plain "MARK" label;
                // any other label becomes "MARK · label".
                if (labelStr == null || (labelSuffix = StringUtils.trim(labelStr).toString()) == null || labelSuffix.length() <= 0
                        || labelSuffix.equalsIgnoreCase("MARK")) {
                    labelSuffix = null;
                }
                if (labelSuffix != null) {
                    eventLabel = "MARK \u00b7 ".concat(labelSuffix);
                }

                reviewEventObj = new ReviewEvent(null, "M", markerTime, rpmAtMarker, Severity2.OK, eventLabel, null);
            } else {
                reviewEventObj = null;
            }
            if (reviewEventObj != null) {
                markerReviewEvents.add(reviewEventObj);
            }
        }
        ArrayList flagReviewEvents = new ArrayList(CollectionUtils.collectionSizeOrDefault(flags, 10));
        for (PullFlag pullFlag : (Iterable<PullFlag>) flags) {
            EngineAlertType alertType = pullFlag.type;
            String alertAbbrev;
            // Maps the alert type's ordinal to the one-letter abbreviation and, below, to the
            // display label; ordinals 0 to 5 follow the same order in both switches.
            switch (alertType.ordinal()) {
                case 0 -> alertAbbrev = "K";
                case 1 -> alertAbbrev = "L";
                case 2 -> alertAbbrev = "O";
                case 3 -> alertAbbrev = "C";
                case 4 -> alertAbbrev = "G";
                case 5 -> alertAbbrev = "×";
                default -> {
                    Preconditions.fail();
                    return null;
                }
            }
            String alertLabel;
            switch (alertType.ordinal()) {
                case 0 -> alertLabel = "KNOCK EVENT";
                case 1 -> alertLabel = "LEAN EVENT";
                case 2 -> alertLabel = "OVERBOOST";
                case 3 -> alertLabel = "FUEL CUT";
                case 4 -> alertLabel = "DATA GAP";
                case 5 -> alertLabel = "SIGNAL LOST";
                default -> {
                    Preconditions.fail();
                    return null;
                }
            }
            // atRpm and worstValue are narrowed to Float, and a null stays null.
            Double peakValue = pullFlag.atRpm;
            Double limitValue = pullFlag.worstValue;
            flagReviewEvents.add(new ReviewEvent(alertType, alertAbbrev, (float) pullFlag.atSec,
                    peakValue != null ? Float.valueOf((float) peakValue.doubleValue()) : null,
                    pullFlag.severity, alertLabel,
                    limitValue != null ? Float.valueOf((float) limitValue.doubleValue()) : null));
        }
        // Flag and marker events are merged into one list ordered by RecordComparator.
        List eventTimeline = CollectionUtils2.sortedWith(CollectionUtils2.concatenate(flagReviewEvents, markerReviewEvents), new RecordComparator(25));

        // One SegmentSummary per channel that had a real sample, covering the whole log rather
        // than the chosen window.
        ArrayList channelDataList = new ArrayList(channelColumns.size());
        for (Map.Entry entry : (Set<Map.Entry>) channelColumns.entrySet()) {
            String key = (String) entry.getKey();
            int column = ((Number) entry.getValue()).intValue();
            float[] channel = (float[]) CollectionUtils.getValue(channelValues, key);
            int[] identity = new int[size];
            for (int i = 0; i < size; i++)
                identity[i] = i;
            // Each channel is downsampled on its own here, so sample rows can differ between
            // channels in this list.
            int[] downsampled = AppUtils2.downsampleIndices(ListUtils.toList(channel), identity);
            // Min and max come from every real sample, not only the downsampled ones; these
            // channels always have one, so both end finite.
            float minVal = Float.POSITIVE_INFINITY;
            float maxVal = Float.NEGATIVE_INFINITY;
            for (float value : channel) {
                if (!Float.isNaN(value)) {
                    if (value < minVal)
                        minVal = value;
                    if (value > maxVal)
                        maxVal = value;
                }
            }
            int valueCount = downsampled.length;
            float[] values = new float[valueCount];
            for (int i = 0; i < valueCount; i++)
                values[i] = channel[downsampled[i]];

            int timeCount = downsampled.length;
            float[] sampledTimes = new float[timeCount];
            for (int i = 0; i < timeCount; i++)
                sampledTimes[i] = times[downsampled[i]];

            // Same unit lookup rule as columnUnits: an out-of-range index gives "".
            String unitStr = (String) ((column >= 0 && column < units.size()) ? units.get(column) : "");
            int count = downsampled.length;
            // Break flags for the sampled points use the same gap threshold as segment splitting.
            boolean[] breaks = AppUtils2.decodeChannelBitsFlags(channel, times, downsampled, gapThreshold);
            channelDataList.add(new SegmentSummary(column, key, unitStr, count, sampledTimes, values, minVal, maxVal, breaks));
        }

        boolean hasSegment = segIndex != null;
        // The RPM view is ready only with an RPM channel, a chosen segment and at least four
        // RPM-ordered points.
        boolean rpmSeriesReady = rpm != null && rpmSeries.count >= 4 && hasSegment;
        // Redline and shift RPM are converted to Float when set; unset limits stay null.
        Double peakRpmLimit = profile.redlineRpm.value;
        Float peakRpm = peakRpmLimit != null ? Float.valueOf((float) peakRpmLimit.doubleValue()) : null;
        Double safeRpmLimit = profile.shiftRpm.value;
        Float safeRpm = safeRpmLimit != null ? Float.valueOf((float) safeRpmLimit.doubleValue()) : null;
        // False only when the NA selection ran and found no full-throttle rows; null means that
        // selection was not used.
        boolean safe = safeRows == null || safeRows.length != 0;

        // Without metadata the duration is last minus first time, and 0 for an empty log.
        float duration = pullMetadata != null ? (float) pullMetadata.durationSec : (size > 0 ? times[size - 1] - times[0] : 0.0f);

        ArrayList channelPairs = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) channelValues.entrySet()) {
            String key = (String) entry.getKey();
            // Per-channel summaries use the window rows; a channel with no real sample in the
            // window is left out.
            ChannelStats channelInfo = summarize((float[]) entry.getValue(), windowRows);
            Pair pair = channelInfo != null ? new Pair(key, channelInfo) : null;
            if (pair != null)
                channelPairs.add(pair);
        }
        Map channelSummaries = CollectionUtils.toMap(channelPairs);

        // withThresholds is applied to the constructed analysis before it is returned.
        return new TuningAnalysis(
                fileName, pullMetadata, indexes, hasSegment, rpmSeriesReady, fullSeries,
                windowSeries, rpmSeries, parameterSummaries,
                rpmMin, rpmMax, rpmCurve, airflowCurve,
                knockCurve, knockLabel, knockSteps, knockSamples,
                airflowLabel, eventTimeline, peakRpm, safeRpm, duration, columnNames, units,
                missingParameters, channelDataList, channelSummaries,
                segments, segIndex, size, columnStats, columnUnits, safe
        ).withThresholds(profile);
    }

    /**
     * positive selects the positive-value reader, otherwise the absolute-pressure reader; a null
     * reading becomes NaN. Returns null for a null column.
     */
    public static final float[] readChannel(int count, HeaderTable headerTable, Integer column, boolean positive) {
        if (column == null) {
            return null;
        }
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            DataPoint point = (DataPoint) headerTable.rows.get(i);
            Double value = positive ? ChannelReader.readPositiveValue(headerTable, point, column)
                    : ChannelReader.readAbsolutePressure(headerTable, point, column);
            values[i] = value != null ? (float) value.doubleValue() : Float.NaN;
        }
        return values;
    }

    public static final boolean isAllNaN(float[] v) {
        // A null array and an empty array both count as all NaN.
        if (v != null) {
            for (float value : v) {
                if (!Float.isNaN(value)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns null for a null column; otherwise one value per row.
     */
    public static final float[] readRawChannel(int count, HeaderTable headerTable, Integer column) {
        if (column == null) {
            return null;
        }
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            float[] rowValues = ((DataPoint) headerTable.rows.get(i)).values;
            // A row shorter than the column index yields NaN instead of an index error.
            float value = column >= 0 && column < rowValues.length ? rowValues[column] : Float.NaN;
            // Infinities become NaN so every later check treats them as missing samples.
            if (Float.isInfinite(value)) {
                value = Float.NaN;
            }
            values[i] = value;
        }
        return values;
    }

    /**
     * rowIndices selects and orders the points; every parameter and channel array is sampled at
     * those rows. byRpm puts RPM on the x axis, and time otherwise.
     */
    public static SeriesBundle buildSeries(int[] rowIndices, float[] times, Map parameters, LinkedHashMap channels, boolean byRpm, float[] rpm) {
        int length = rowIndices.length;
        float[] sampledTimes = new float[length];
        float[] xValues = new float[length];
        for (int i = 0; i < length; i++) {
            int row = rowIndices[i];
            sampledTimes[i] = times[row];
            // With byRpm and no RPM channel every x value is NaN.
            xValues[i] = byRpm ? (rpm != null ? rpm[row] : Float.NaN) : times[row];
        }
        Map parameterValues = new LinkedHashMap(CollectionUtils.mapCapacity(parameters.size()));
        for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
            float[] source = (float[]) entry.getValue();
            float[] sampled = new float[length];
            for (int i = 0; i < length; i++) {
                sampled[i] = source[rowIndices[i]];
            }
            parameterValues.put(entry.getKey(), sampled);
        }
        Map channelSamples = new LinkedHashMap(CollectionUtils.mapCapacity(channels.size()));
        for (Map.Entry entry : (Set<Map.Entry>) channels.entrySet()) {
            float[] source = (float[]) entry.getValue();
            float[] sampled = new float[length];
            for (int i = 0; i < length; i++) {
                sampled[i] = source[rowIndices[i]];
            }
            channelSamples.put(entry.getKey(), sampled);
        }
        // The x range comes from the first and last sampled points, 0 to 1 when there are none;
        // for RPM order this relies on the rows' sort order.
        float first = length > 0 ? xValues[0] : 0.0f;
        float last = length > 0 ? xValues[length - 1] : 1.0f;
        // Recomputed from the full time axis, so it equals the threshold analyze uses for
        // segments.
        float gapThreshold = AppUtils2.estimateNoiseFloor(times);
        // Break flags are computed from the full arrays and the selected rows, per channel and per
        // parameter.
        LinkedHashMap channelBreaks = new LinkedHashMap(CollectionUtils.mapCapacity(channels.size()));
        for (Map.Entry entry : (Set<Map.Entry>) channels.entrySet()) {
            channelBreaks.put(entry.getKey(), AppUtils2.decodeChannelBitsFlags((float[]) entry.getValue(), times, rowIndices, gapThreshold));
        }
        LinkedHashMap parameterBreaks = new LinkedHashMap(CollectionUtils.mapCapacity(parameters.size()));
        for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
            parameterBreaks.put(entry.getKey(), AppUtils2.decodeChannelBitsFlags((float[]) entry.getValue(), times, rowIndices, gapThreshold));
        }
        return new SeriesBundle(length, xValues, first, last, sampledTimes, parameterValues, channelSamples, channelBreaks, parameterBreaks);
    }

    /**
     * sortedValues must be ascending. Returns null for an empty array or a non-finite target.
     */
    public static Integer findNearestIndex(float[] sortedValues, float target) {
        if (sortedValues.length == 0 || !(Math.abs(target) <= Float.MAX_VALUE)) {
            return null;
        }
        int high = sortedValues.length - 1;
        int low = 0;
        // Finds the first index whose value is at least the target, or the last index if none is.
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (sortedValues[mid] < target) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        // Picks the closer of that index and the one before it, with ties going to the earlier
        // one. Example: [0, 1, 2] with target 1.5 ends at low = 2, and 0.5 <= 0.5 returns 1;
        // target 5 returns 2.
        return (low > 0 && target - sortedValues[low - 1] <= sortedValues[low] - target)
                ? low - 1
                : low;
    }

    public static ChannelStats summarize(float[] values, int[] rowIndices) {
        // Returns null for an absent channel, an empty row set, or rows whose values are all NaN.
        if (values != null && rowIndices.length != 0) {
            float max = Float.NEGATIVE_INFINITY;
            float min = Float.POSITIVE_INFINITY;
            double sum = 0.0;
            int count = 0;
            for (int row : rowIndices) {
                float value = values[row];
                // NaN samples are skipped for min, max and mean alike: [2, NaN, 4] gives min 2,
                // max 4, mean 3.
                if (!Float.isNaN(value)) {
                    if (value < min) {
                        min = value;
                    }
                    if (value > max) {
                        max = value;
                    }
                    sum += value;
                    count++;
                }
            }
            // The sum is kept in double and narrowed to float only for the mean.
            return count != 0 ? new ChannelStats(min, max, (float) (sum / count)) : null;
        }
        return null;
    }

    // Records the open segment if it spans at least four rows, then resets it
    public static final void closeSegment(AttemptCounter ref, ArrayList results, float[] timeAxis, int i) {
        int start = ref.value;
        // A run needs at least four rows: a start of 10 closed at i = 13 is dropped, and one
        // closed at i = 14 is kept.
        if (start >= 0 && i - start >= 4) {
            // endRow is i (exclusive), while endTime is the time of the last row inside the run, i
            // - 1.
            results.add(new WotWindow(start, i, timeAxis[start], timeAxis[i - 1]));
        }
        // Reset even when the run was too short, so the next qualifying row opens a fresh run.
        ref.value = -1;
    }

}
