/*
 * Turns a parsed log into pull peaks and a sorted list of event flags, and formats such flags as
 * summary text and chips. analyze first maps column names to channels through matchChannels, whose
 * findChannel calls share one claimed array, so the call order decides which pattern wins a
 * column. It then builds one RowEval per row, feeding that row's readings to
 * ThresholdMaps.withThresholds for per-channel severities. Later passes group consecutive rows
 * into runs, either by severity through groupRuns or by raw thresholds, and keep one peak row per
 * run. formatSummary and flagLabels only read the flags of a finished analysis.
 */
package unnamed;

import kotlin.Pair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Scans a parsed log for knock / lean / overboost / fuel-cut / gap events and computes
 * pull peaks.
 */
public abstract class EventDetector {

    // Column-name patterns; each one claims the first still unclaimed column it matches.
    public static final RegexWrapper ENGINE_SPEED = new RegexWrapper("(?<!target )(?<!idle )engine speed(?! delta)|^engine rpm$|^rpm", 0);
    /**
     * Matched before BOOST in matchChannels, because a "target boost" column also matches the
     * BOOST pattern and would otherwise be claimed as actual boost.
     */
    public static final RegexWrapper TARGET_BOOST = new RegexWrapper("target boost", 0);
    /**
     * The lookbehind drops "brake boost" and the lookahead drops boost target, error, control,
     * duty and feedback columns; matchChannels also passes BLEND as a tiebreak, so any column
     * containing "blend" is skipped here.
     */
    public static final RegexWrapper BOOST = new RegexWrapper("manifold rel|(?<!brake )boost(?! target| error| control| duty| pressure feedback)", 0);
    public static final RegexWrapper BLEND = new RegexWrapper("blend", 0);
    /**
     * Sensor columns reporting current, resistance or heater values are excluded, so only the
     * reading itself is taken; this pattern is tried only when no WIDEBAND column exists.
     */
    public static final RegexWrapper AFR = new RegexWrapper("a/?f sensor [0-9]+ lambda|a/?f sensor(?!.*(current|resistance|heater))|wideband (afr|lambda)|^afr|^lambda$", 0);
    public static final RegexWrapper WIDEBAND = new RegexWrapper("wideband(?!.*(voltage|status|heater))", 0);
    public static final RegexWrapper THROTTLE = new RegexWrapper("(?<!target )throttle (opening|position)|^throttle$|^tps", 0);
    /**
     * The lookbehind lets "fbkc" match only when no letter precedes it, so a longer word merely
     * ending in those letters is not taken.
     */
    public static final RegexWrapper FEEDBACK_KNOCK = new RegexWrapper("feedback knock|(?<![a-z])fbkc", 0);
    public static final RegexWrapper FINE_KNOCK = new RegexWrapper("fine learning knock|fine knock|(?<![a-z])flkc", 0);
    public static final RegexWrapper COOLANT = new RegexWrapper("coolant", 0);
    public static final RegexWrapper INTAKE_AIR_TEMP = new RegexWrapper("intake air temp", 0);
    public static final RegexWrapper DYNAMIC_ADVANCE = new RegexWrapper("^iam|dynamic advance|^dam", 0);
    public static final RegexWrapper BARO = new RegexWrapper("atmospheric pressure|^baro", 0);

    // Event label order (summary row uses this order, filtered to present kinds)
    public static final List EVENT_LABELS = ListUtils.listOf(new Pair[]{
            new Pair(EngineAlertType.KNOCK, "KNK"),
            new Pair(EngineAlertType.LEAN, "LEAN"),
            new Pair(EngineAlertType.OVERBOOST, "OVB"),
            new Pair(EngineAlertType.FUELCUT, "CUT"),
            new Pair(EngineAlertType.GAP, "GAP"),
            new Pair(EngineAlertType.SIGNAL_LOST, "LOST")});

    /**
     * Analyze a parsed log for knock/lean/overboost/fuelcut/gap events and pull-peak extremes.
     * Per-row severities come from the rule engine ([Delay.evalRow]).
     */
    public static PullAnalysis analyze(HeaderTable log, RomThresholdProfile targets) {
        List units = log.units;
        List rows = log.rows;

        ColumnIndexes columns = matchChannels(log.columnNames);
        Integer iatIdx = columns.intakeAirTemp;
        Integer coolantIdx = columns.coolant;

        // The unit is read from the same index as the column; a missing unit becomes an empty
        // string, which toFahrenheit leaves unconverted.
        String coolantUnit = coolantIdx != null ? (String) ListUtils.getOrNull(coolantIdx.intValue(), units) : null;
        if (coolantUnit == null) coolantUnit = "";
        String iatUnit = iatIdx != null ? (String) ListUtils.getOrNull(iatIdx.intValue(), units) : null;
        if (iatUnit == null) iatUnit = "";

        // Contiguity cutoff: gaps between rows larger than gapThreshold break a WOT run.
        int timesN = rows.size();
        double[] times = new double[timesN];
        for (int timesI = 0; timesI < timesN; timesI++) {
            times[timesI] = ((DataPoint) rows.get(timesI)).time;
        }
        // With rows every 0.1 s the median step is 0.1, tripled to 0.3, so the 1.5 s floor
        // applies; only jumps above 1.5 s reset a WOT run.
        double gapThreshold = medianDiffThreshold(times);

        ArrayList evals = new ArrayList(CollectionUtils.collectionSizeOrDefault(rows, 10));
        int evalsN = rows.size();
        // Running maximum over rows seen so far, so each row's input gets the peak up to that row,
        // not the peak of the whole log.
        Double maxDynamicAdvance = null;
        Number previousTime = null;
        Number wotStart = null;
        // Exactly one RowEval is added per row in row order, so evals index i always matches rows
        // index i.
        for (int evalsI = 0; evalsI < evalsN; evalsI++) {
            DataPoint row = (DataPoint) rows.get(evalsI);
            Double dynamicAdvance = readValue(row, columns.dynamicAdvance);
            if (dynamicAdvance != null && (maxDynamicAdvance == null || dynamicAdvance > maxDynamicAdvance.doubleValue())) {
                maxDynamicAdvance = dynamicAdvance;
            }
            RegexWrapper unitPattern = ChannelReader.UNIT_PATTERN;
            Double targetBoost = ChannelReader.readAbsolutePressure(log, row, columns.targetBoost);
            double t = row.time;

            Double throttle = readValue(row, columns.throttle);
            // A time jump bigger than the threshold ends the current WOT run even when throttle
            // stays high, so wotSeconds restarts after the gap.
            if (previousTime != null && t - previousTime.doubleValue() > gapThreshold) {
                wotStart = null;
            }
            previousTime = t;
            // Start of the current run with throttle at or above 90 %.
            if (throttle != null && throttle >= 90.0) {
                // Only the first row of a run sets wotStart; later high-throttle rows keep it, and
                // any row below 90 % or without throttle clears it.
                if (wotStart == null) wotStart = t;
            } else {
                wotStart = null;
            }

            Double rpm = readValue(row, columns.rpm);
            Double boost = ChannelReader.readAbsolutePressure(log, row, columns.boost);
            Double afr = ChannelReader.readAfr(log, row, columns.afr);
            Double feedbackKnock = readValue(row, columns.feedbackKnock);
            Double fineKnock = readValue(row, columns.fineKnock);
            Number iatRaw = readValue(row, iatIdx);
            Double iatF = iatRaw != null ? Double.valueOf(toFahrenheit(iatRaw.doubleValue(), iatUnit)) : null;
            Number coolantRaw = readValue(row, coolantIdx);
            Double coolantF = coolantRaw != null ? Double.valueOf(toFahrenheit(coolantRaw.doubleValue(), coolantUnit)) : null;
            // Seconds since the run began: a run starting at t = 10.0 gives 2.5 for a row at t =
            // 12.5, and null outside a run.
            Double wotSeconds = wotStart != null ? Double.valueOf(t - wotStart.doubleValue()) : null;

            SeverityInput inputs = new SeverityInput(
                    rpm,
                    boost,
                    targetBoost,
                    afr,
                    throttle,
                    feedbackKnock,
                    fineKnock,
                    dynamicAdvance,
                    maxDynamicAdvance,
                    iatF,
                    coolantF,
                    wotSeconds,
                    2048);
            // levels maps DataChannel to Severity2; the event passes below read only the FBKC,
            // AFR and BOOST entries.
            Map levels = ThresholdMaps.withThresholds(inputs, targets);
            // Unlike wotStart, this gate depends on the current row's throttle only, so it holds
            // even in a run just reset by a gap.
            boolean isWot = inputs.tpsPct != null && inputs.tpsPct >= 90.0;
            evals.add(new RowEval(t, rpm, inputs, levels, isWot));
        }

        // Pull peaks.
        ArrayList rpms = new ArrayList();
        for (int i = 0; i < evals.size(); i++) {
            Double v = ((RowEval) evals.get(i)).rpm;
            if (v != null) rpms.add(v);
        }
        // The peak lists hold only rows that have a value, so a row missing a channel never lowers
        // or raises its peak.
        Double maxRpm = ListUtils.maxOrNull(rpms);
        ArrayList boosts = new ArrayList();
        for (int i = 0; i < evals.size(); i++) {
            Double v = ((RowEval) evals.get(i)).input.boostPsi;
            if (v != null) boosts.add(v);
        }
        Double maxBoost = ListUtils.maxOrNull(boosts);
        ArrayList wotRows = new ArrayList();
        for (int i = 0; i < evals.size(); i++) {
            RowEval e = (RowEval) evals.get(i);
            if (e.gateOpen) wotRows.add(e);
        }
        ArrayList wotAfrs = new ArrayList();
        for (int i = 0; i < wotRows.size(); i++) {
            Double v = ((RowEval) wotRows.get(i)).input.afrActual;
            // The rows hold lambda (ChannelReader.readAfr); the peaks are AFRs, as the LOGS list shows them.
            if (v != null) wotAfrs.add(v * 14.7);
        }
        // Only WOT rows count here, so lean or rich readings at part throttle do not move these
        // peaks; lambda 0.80 becomes 11.76.
        Double minWotAfr = ListUtils.minOrNull(wotAfrs);
        Double maxWotAfr = ListUtils.maxOrNull(wotAfrs);
        ArrayList knocks = new ArrayList();
        for (int i = 0; i < evals.size(); i++) {
            Double v = ((RowEval) evals.get(i)).input.fbkc;
            if (v != null) knocks.add(v);
        }
        // The lowest, most negative feedback value is the peak, matching the at-or-below test used
        // for knock runs.
        Double minKnock = ListUtils.minOrNull(knocks);
        ArrayList coolants = new ArrayList();
        for (int i = 0; i < evals.size(); i++) {
            Double v = ((RowEval) evals.get(i)).input.coolantF;
            if (v != null) coolants.add(v);
        }
        Double maxCoolant = ListUtils.maxOrNull(coolants);
        ArrayList iats = new ArrayList();
        for (int i = 0; i < evals.size(); i++) {
            Double v = ((RowEval) evals.get(i)).input.iatF;
            if (v != null) iats.add(v);
        }
        Double maxIat = ListUtils.maxOrNull(iats);
        // maxWotAfr is the last argument, after the temperature peaks, not next to minWotAfr.
        PullPeaks pull = new PullPeaks(maxRpm, maxBoost, minWotAfr, minKnock, maxCoolant, maxIat, maxWotAfr);

        ArrayList events = new ArrayList();

        // Knock: consecutive rows at/below the caution threshold, peak-representative.
        Double fbkcCaution = targets.fbkcCaution.value;
        // The threshold is never above -1.4: a caution of -2.0 gives -2.0, a caution of -1.0 or
        // none gives -1.4.
        double knockThreshold = Math.min(fbkcCaution != null ? fbkcCaution.doubleValue() : -1.4, -1.4);
        ArrayList knockRuns = new ArrayList();
        ArrayList currentK = new ArrayList();
        int knockRunsN = evals.size();
        // A run is a stretch of consecutive rows at or below the threshold; a row above it or
        // without a feedback value ends the run.
        for (int knockRunsI = 0; knockRunsI < knockRunsN; knockRunsI++) {
            RowEval e = (RowEval) evals.get(knockRunsI);
            Double v = e.input.fbkc;
            if (v != null && v <= knockThreshold) {
                currentK.add(e);
            } else if (!currentK.isEmpty()) {
                knockRuns.add(currentK);
                currentK = new ArrayList();
            }
        }
        // Flushes a run still open at the last row, which the loop itself never closes.
        if (!currentK.isEmpty()) {
            knockRuns.add(currentK);
        }
        ArrayList knockEvents = new ArrayList();
        int knockEventsN = knockRuns.size();
        for (int knockEventsI = 0; knockEventsI < knockEventsN; knockEventsI++) {
            List run = (List) knockRuns.get(knockEventsI);
            RowEval peakRow;
            Iterator runIt = run.iterator();
            if (!runIt.hasNext()) {
                peakRow = null;
            } else {
                // Picks the row with the lowest feedback value; the strict comparison keeps the
                // earliest row on ties, and a missing value counts as positive infinity so it
                // never wins.
                RowEval best = (RowEval) runIt.next();
                if (runIt.hasNext()) {
                    Double bestKnock = best.input.fbkc;
                    double minValue = bestKnock != null ? bestKnock.doubleValue() : Double.POSITIVE_INFINITY;
                    do {
                        RowEval candidate = (RowEval) runIt.next();
                        Double candidateKnock = candidate.input.fbkc;
                        double value = candidateKnock != null ? candidateKnock.doubleValue() : Double.POSITIVE_INFINITY;
                        if (Double.compare(minValue, value) > 0) {
                            minValue = value;
                            best = candidate;
                        }
                    } while (runIt.hasNext());
                }
                peakRow = best;
            }
            if (peakRow == null) continue;
            // A run is DANGER when any of its rows has a DANGER knock cell, CAUTION otherwise.
            Severity2 level = Severity2.CAUTION;
            Iterator k = run.iterator();
            while (k.hasNext()) {
                RowEval runRow = (RowEval) k.next();
                if (runRow.severities.get(DataChannel.FBKC) == Severity2.DANGER) {
                    level = Severity2.DANGER;
                    break;
                }
            }
            // The flag takes its time, rpm and value from the peak row, not from the start of the
            // run.
            knockEvents.add(new PullFlag(EngineAlertType.KNOCK, peakRow.time, peakRow.rpm, peakRow.input.fbkc, level));
        }
        CollectionUtils2.addAll(events, knockEvents);

        // Lean: DANGER AFR runs lasting at least the platform's duration floor.
        double p0Floor = targets.platform == EngineType.NA ? 1.0 : 0.0;
        ArrayList afrRuns = groupRuns(evals, DataChannel.AFR);
        ArrayList leanEvents = new ArrayList();
        int leanEventsN = afrRuns.size();
        for (int leanEventsI = 0; leanEventsI < leanEventsN; leanEventsI++) {
            List run = (List) afrRuns.get(leanEventsI);
            // Span is the time from first to last row, so a single-row run spans 0 and passes only
            // when the floor is 0; a run from 4.0 to 4.8 s fails a 1.0 s floor.
            if (((RowEval) ListUtils.last(run)).time - ((RowEval) ListUtils.first(run)).time < p0Floor) continue;
            RowEval peakRow;
            Iterator runIt2 = run.iterator();
            if (!runIt2.hasNext()) {
                peakRow = null;
            } else {
                RowEval best = (RowEval) runIt2.next();
                if (runIt2.hasNext()) {
                    Double bestAfr = best.input.afrActual;
                    double maxValue = bestAfr != null ? bestAfr.doubleValue() : Double.NEGATIVE_INFINITY;
                    do {
                        RowEval candidate = (RowEval) runIt2.next();
                        Double candidateAfr = candidate.input.afrActual;
                        double value = candidateAfr != null ? candidateAfr.doubleValue() : Double.NEGATIVE_INFINITY;
                        // Keeps the row with the highest AFR value, earliest on ties; the flag
                        // stores the raw afrActual value, without the 14.7 scaling applied to the
                        // pull peaks.
                        if (Double.compare(maxValue, value) < 0) {
                            maxValue = value;
                            best = candidate;
                        }
                    } while (runIt2.hasNext());
                }
                peakRow = best;
            }
            if (peakRow == null) continue;
            leanEvents.add(new PullFlag(EngineAlertType.LEAN, peakRow.time, peakRow.rpm, peakRow.input.afrActual,
                    Severity2.DANGER));
        }
        CollectionUtils2.addAll(events, leanEvents);

        // Overboost: DANGER boost runs lasting at least 0.25 s, peak-representative.
        ArrayList boostRuns = groupRuns(evals, DataChannel.BOOST);
        ArrayList overboostEvents = new ArrayList();
        int overboostEventsN = boostRuns.size();
        for (int overboostEventsI = 0; overboostEventsI < overboostEventsN; overboostEventsI++) {
            List run = (List) boostRuns.get(overboostEventsI);
            // A single-row run spans 0 s, so one DANGER row alone never makes an overboost flag.
            if (((RowEval) ListUtils.last(run)).time - ((RowEval) ListUtils.first(run)).time < 0.25) continue;
            RowEval peakRow;
            Iterator runIt2 = run.iterator();
            if (!runIt2.hasNext()) {
                peakRow = null;
            } else {
                RowEval best = (RowEval) runIt2.next();
                if (runIt2.hasNext()) {
                    Double bestBoost = best.input.boostPsi;
                    double maxValue = bestBoost != null ? bestBoost.doubleValue() : Double.NEGATIVE_INFINITY;
                    do {
                        RowEval candidate = (RowEval) runIt2.next();
                        Double candidateBoost = candidate.input.boostPsi;
                        double value = candidateBoost != null ? candidateBoost.doubleValue() : Double.NEGATIVE_INFINITY;
                        if (Double.compare(maxValue, value) < 0) {
                            maxValue = value;
                            best = candidate;
                        }
                    } while (runIt2.hasNext());
                }
                peakRow = best;
            }
            if (peakRow == null) continue;
            overboostEvents.add(new PullFlag(EngineAlertType.OVERBOOST, peakRow.time, peakRow.rpm, peakRow.input.boostPsi,
                    Severity2.DANGER));
        }
        CollectionUtils2.addAll(events, overboostEvents);

        // Fuel-cut: sustained boost at/over the fuelCutPsi ceiling; none when no ceiling is set.
        Double psiThreshold = targets.fuelCutPsi.value;
        // The empty list serves as the fuel-cut result when no ceiling is set and as the gap
        // result when fewer than two rows exist.
        Iterable gapEvents = EmptyCollections.EMPTY_LIST;
        Iterable cutEvents;
        if (psiThreshold != null) {
            double paMin = psiThreshold;
            ArrayList cutRuns = new ArrayList();
            ArrayList currentC = new ArrayList();
            int cutRunsN = evals.size();
            for (int cutRunsI = 0; cutRunsI < cutRunsN; cutRunsI++) {
                RowEval e = (RowEval) evals.get(cutRunsI);
                Double boost = e.input.boostPsi;
                // Runs here come from raw boost against the ceiling, not from severities, and have
                // no minimum duration; a row without boost counts as negative infinity and ends a
                // run.
                if ((boost != null ? boost.doubleValue() : Double.NEGATIVE_INFINITY) >= paMin) {
                    currentC.add(e);
                } else if (!currentC.isEmpty()) {
                    cutRuns.add(currentC);
                    currentC = new ArrayList();
                }
            }
            if (!currentC.isEmpty()) {
                cutRuns.add(currentC);
            }
            ArrayList cutList = new ArrayList();
            cutEvents = cutList;
            int cutEventsN = cutRuns.size();
            for (int cutEventsI = 0; cutEventsI < cutEventsN; cutEventsI++) {
                List run = (List) cutRuns.get(cutEventsI);
                RowEval peakRow;
                Iterator runIt2 = run.iterator();
                if (!runIt2.hasNext()) {
                    peakRow = null;
                } else {
                    RowEval best = (RowEval) runIt2.next();
                    if (runIt2.hasNext()) {
                        Double bestBoost = best.input.boostPsi;
                        double maxValue = bestBoost != null ? bestBoost.doubleValue() : Double.NEGATIVE_INFINITY;
                        do {
                            RowEval candidate = (RowEval) runIt2.next();
                            Double candidateBoost = candidate.input.boostPsi;
                            double value = candidateBoost != null ? candidateBoost.doubleValue() : Double.NEGATIVE_INFINITY;
                            if (Double.compare(maxValue, value) < 0) {
                                maxValue = value;
                                best = candidate;
                            }
                        } while (runIt2.hasNext());
                    }
                    peakRow = best;
                }
                if (peakRow == null) continue;
                cutList.add(new PullFlag(EngineAlertType.FUELCUT, peakRow.time, peakRow.rpm, peakRow.input.boostPsi,
                        Severity2.DANGER));
            }
        } else {
            cutEvents = gapEvents;
        }
        CollectionUtils2.addAll(events, cutEvents);

        // Log gaps: row-to-row interval > adaptive threshold.
        if (evals.size() >= 2) {
            int dtsN = evals.size() - 1;
            double[] dts = new double[dtsN];
            for (int di = 0; di < dtsN; di++) {
                dts[di] = ((RowEval) evals.get(di + 1)).time - ((RowEval) evals.get(di)).time;
            }
            int timesN2 = evals.size();
            double[] ts = new double[timesN2];
            for (int tsI = 0; tsI < timesN2; tsI++) {
                ts[tsI] = ((RowEval) evals.get(tsI)).time;
            }
            // Built from the same times in the same order as the earlier threshold, so gaps and
            // WOT resets use the same cutoff.
            double gapThreshold2 = medianDiffThreshold(ts);

            ArrayList rawGaps = new ArrayList();
            for (int gi = 0; gi < dtsN; gi++) {
                double dt = dts[gi];
                // Written as a negated test so a NaN interval also counts as a gap; with a 1.5 s
                // threshold a 4.0 s interval is flagged.
                if (!(dt <= gapThreshold2)) {
                    double startT = ((RowEval) evals.get(gi)).time;
                    double endT = ((RowEval) evals.get(gi + 1)).time;
                    // A gap starting within 2 s of the previous one's end is merged into it.
                    TimeGap last = (TimeGap) ListUtils.lastOrNull(rawGaps);
                    // Example: a gap from 10 to 14 s followed by one starting at 15.5 s (1.5 s
                    // later) becomes one gap from 10 s to the new end, keeping the longer
                    // interval.
                    if (last != null && startT - last.endSec <= 2.0) {
                        rawGaps.set(rawGaps.size() - 1, new TimeGap(last.startSec, endT,
                                Math.max(last.dtSec, dt)));
                    } else {
                        rawGaps.add(new TimeGap(startT, endT, dt));
                    }
                }
            }
            ArrayList gapList = new ArrayList(CollectionUtils.collectionSizeOrDefault(rawGaps, 10));
            gapEvents = gapList;
            int gapEventsN = rawGaps.size();
            for (int gapEventsI = 0; gapEventsI < gapEventsN; gapEventsI++) {
                TimeGap g = (TimeGap) rawGaps.get(gapEventsI);
                // A gap flag is timed at the gap's end, has no rpm, and reports the longest single
                // interval inside it as its value.
                gapList.add(new PullFlag(EngineAlertType.GAP, g.endSec, null, Double.valueOf(g.dtSec),
                        Severity2.CAUTION));
            }
        }
        CollectionUtils2.addAll(events, gapEvents);

        // Before sorting, flags sit grouped by kind in the order knock, lean, overboost, fuel-cut,
        // gap; the comparator then sets the final order.
        if (events.size() > 1) {
            java.util.Collections.sort(events, new RecordComparator(23));
        }

        return new PullAnalysis(pull, events);
    }

    /**
     * Each findChannel call claims its column, so the order here is a rule: rpm first, target
     * boost before boost, wideband before the generic AFR patterns, and a column taken early is
     * invisible to every later pattern.
     */
    public static ColumnIndexes matchChannels(List channels) {
        boolean[] claimed = new boolean[channels.size()];
        Integer idxRPM = findChannel(channels, claimed, ENGINE_SPEED, null);
        Integer idxTarget = findChannel(channels, claimed, TARGET_BOOST, null);
        Integer boost = findChannel(channels, claimed, BOOST, BLEND);
        // A wideband column takes precedence over the generic AFR patterns.
        Integer idxWideband = findChannel(channels, claimed, WIDEBAND, null);
        // When a wideband column is found the AFR patterns are never tried, so any generic AFR
        // column stays unclaimed.
        Integer finalIdxAFR = idxWideband == null ? findChannel(channels, claimed, AFR, null) : idxWideband;
        Integer idxTPS = findChannel(channels, claimed, THROTTLE, null);
        Integer idxFBKC = findChannel(channels, claimed, FEEDBACK_KNOCK, null);
        Integer idxFLKC = findChannel(channels, claimed, FINE_KNOCK, null);
        Integer idxCLT = findChannel(channels, claimed, COOLANT, null);
        Integer idxIAT = findChannel(channels, claimed, INTAKE_AIR_TEMP, null);
        Integer idxIAM = findChannel(channels, claimed, DYNAMIC_ADVANCE, null);
        Integer idxBaro = findChannel(channels, claimed, BARO, null);
        return new ColumnIndexes(idxRPM, boost, idxTarget, finalIdxAFR, idxTPS, idxFBKC, idxFLKC, idxCLT,
                idxIAT, idxIAM, idxBaro);
    }

    /** Index of the first unclaimed channel matching spec and not tiebreak; claims it. */
    public static final Integer findChannel(List channels, boolean[] claimed, RegexWrapper spec, RegexWrapper tiebreak) {
        int n = channels.size();
        for (int i = 0; i < n; i++) {
            // Example: a "boost blend" column matches BOOST but is skipped because BLEND also
            // matches, leaving it for a later pattern.
            if (!claimed[i]
                    && spec.matches((CharSequence) channels.get(i))
                    && (tiebreak == null || !tiebreak.matches((CharSequence) channels.get(i)))) {
                claimed[i] = true;
                return i;
            }
        }
        return null;
    }

    /**
     * Groups consecutive rows where a given channel is at DANGER level in the row's evaluation.
     */
    public static ArrayList groupRuns(ArrayList evals, DataChannel ch) {
        ArrayList runs = new ArrayList();
        ArrayList current = new ArrayList();
        int n = evals.size();
        for (int i = 0; i < n; i++) {
            RowEval e = (RowEval) evals.get(i);
            if (e.severities.get(ch) == Severity2.DANGER) {
                current.add(e);
            } else if (!current.isEmpty()) {
                runs.add(current);
                current = new ArrayList();
            }
        }
        if (!current.isEmpty()) {
            runs.add(current);
        }
        return runs;
    }

    /** Median of successive diffs, multiplied by 3, with a 1.5-second floor. */
    public static double medianDiffThreshold(double[] values) {
        int n = Math.max(values.length - 1, 0);
        double[] diffs = new double[n];
        for (int i = 0; i < n; i++) {
            diffs[i] = values[i + 1] - values[i];
        }
        double sorted;
        // An empty or single-value array has no diffs, so the result is the 1.5 s floor; diffs
        // 0.5, 1.0 and 1.0 give median 1.0 and a 3.0 s threshold.
        if (n == 0) {
            sorted = 0.0;
        } else {
            double[] sortedDiffs = Arrays.copyOf(diffs, n);
            if (sortedDiffs.length > 1) Arrays.sort(sortedDiffs);
            int mid = sortedDiffs.length / 2;
            // An even count averages the two middle diffs: 0.1 and 0.2 give 0.15, tripled to 0.45,
            // so the floor 1.5 wins.
            sorted = sortedDiffs.length % 2 == 1
                    ? sortedDiffs[mid]
                    : (sortedDiffs[mid - 1] + sortedDiffs[mid]) / 2.0;
        }
        return Math.max(1.5, sorted * 3.0);
    }

    /**
     * Builds the one-line summary for a `PullAnalysis`: a "<duration> S" prefix followed by a " · "
     * -joined list of count+label strings for each present event kind in the fixed order
     * KNK → LEAN → OVB → CUT → GAP → LOST.
     */
    public static String formatSummary(PullAnalysis result, double duration) {
        List events = result.flags;
        Map counts = countByType(events);
        ArrayList parts = ListUtils.arrayListOf(new String[]{
                String.format(Locale.US, "%.1f S", duration)});
        for (Pair pair : (List<Pair>) EVENT_LABELS) {
            EngineAlertType kind = (EngineAlertType) pair.getFirst();
            String label = (String) pair.getSecond();
            // A kind with no flags has no entry in counts and is left out; analyze never creates
            // SIGNAL_LOST flags, so LOST shows only for flags built elsewhere.
            Integer count = (Integer) ((LinkedHashMap) counts).get(kind);
            if (count != null) {
                int n5 = count;
                if (n5 > 0) parts.add(n5 + " " + label);
            }
        }
        // Parts are joined with a middle dot, so two knock runs and one gap in 12.34 s give "12.3
        // S · 2 KNK · 1 GAP".
        return ListUtils.joinToString(parts, " · ", null, null, null, 62);
    }

    /**
     * The chips of a LOGS row: one "<count> <label>" per present event kind, in the order of
     * EVENT_LABELS, toned by the worst severity of that kind (DANGER, CAUTION as ACCENT, else NEUTRAL).
     */
    public static ArrayList flagLabels(PullMetadata meta) {
        ArrayList chips = new ArrayList();
        LinkedHashMap counts = countByType(meta.flags);
        for (Pair pair : (List<Pair>) EVENT_LABELS) {
            Integer count = (Integer) counts.get(pair.getFirst());
            if (count == null) continue;
            // worst starts at OK and rises to whichever severity of this kind compares greatest by
            // Severity2's enum order.
            Severity2 worst = Severity2.OK;
            for (Object flag : meta.flags) {
                PullFlag f = (PullFlag) flag;
                if (f.type == pair.getFirst() && f.severity.compareTo(worst) > 0) worst = f.severity;
            }
            StatusTone tone = worst == Severity2.DANGER ? StatusTone.DANGER : worst == Severity2.CAUTION ? StatusTone.ACCENT : StatusTone.NEUTRAL;
            chips.add(new Pair(count + " " + pair.getSecond(), tone));
        }
        return chips;
    }

    /** Number of events of each kind, in the order the kinds first occur. */
    private static LinkedHashMap countByType(List events) {
        LinkedHashMap counts = new LinkedHashMap();
        for (Object event : events) {
            EngineAlertType type = ((PullFlag) event).type;
            Integer count = (Integer) counts.get(type);
            counts.put(type, count == null ? 1 : count + 1);
        }
        return counts;
    }

    /** Converts a temperature to °F when its unit is Celsius; other units pass through. */
    public static double toFahrenheit(double value, String unit) {
        // The degree sign is removed and the text trimmed and uppercased first, so "°C", " c" and
        // "degC" all end in C; 25 °C becomes 77, while "F" or an empty unit passes through
        // unchanged.
        String normalized = StringUtils.trim(StringHelpers.replace(unit, "\u00b0", "")).toString()
                .toUpperCase(Locale.ROOT);
        return StringHelpers.endsWith(normalized, "C", false) ? value * 9.0 / 5.0 + 32.0 : value;
    }

    /** Numeric value of one column in one row, null if missing or not finite. */
    public static Double readValue(DataPoint row, Integer idx) {
        if (idx != null) {
            // Kotlin's getOrNull gives null for an index outside the row, so a short row reads as
            // missing instead of throwing.
            Float raw = kotlin.collections.ArraysKt.getOrNull(row.values, idx);
            if (raw != null) {
                float floatValue = raw;
                // The bound rejects both infinities, and NaN fails any comparison, so only finite
                // floats are returned.
                if (Math.abs(floatValue) <= Float.MAX_VALUE) {
                    return (double) floatValue;
                }
            }
        }
        return null;
    }
}
