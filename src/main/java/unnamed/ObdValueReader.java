/*
 * Turns a telemetry snapshot into a SeverityInput by picking, for each channel, the first
 * candidate PID key that has a value. Boost values go through readBoostKpa and temperatures
 * through readFahrenheit before they are stored. Two static fields carry state from one
 * buildDerivedValues call to the next: the running DAM peak and the start time of the current
 * wide-open-throttle window. Results therefore depend on the order of calls, and concurrent
 * callers share those values.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reading-side extraction helpers: pick the right PID per channel out
 * of a snapshot of values, and normalize temperatures ([readFahrenheit])
 * and boost pressure ([readBoostKpa]).
 */
public abstract class ObdValueReader {

    /**
     * Candidate order is priority: for RPM, if both P8 and OBD_0C have values, P8 is used.
     */
    public static final Map pidCandidates = CollectionUtils.mapOf(new Pair[]{
            new Pair<>(DataChannel.RPM,  ListUtils.listOf(new String[]{"P8",  "OBD_0C"})),
            new Pair<>(DataChannel.BOOST, ListUtils.listOf(new String[]{"E113", "P202", "P25", "OBD_0B"})),
            new Pair<>(DataChannel.AFR,  ListUtils.listOf(new String[]{"WidebandAFR", "P58", "OBD_24", "OBD_34", "SUB22_AF1_LAMBDA"})),
            new Pair<>(DataChannel.FBKC, ListUtils.listOf(new String[]{"E39", "E10"})),
            new Pair<>(DataChannel.FLKC, ListUtils.listOf(new String[]{"E41", "P91"})),
            new Pair<>(DataChannel.DAM,  ListUtils.listOf(new String[]{"E31", "P90"})),
            new Pair<>(DataChannel.IAT,  ListUtils.listOf(new String[]{"P11", "OBD_0F"})),
            new Pair<>(DataChannel.DUTY, ListUtils.listOf(new String[]{"P201", "SUB22_INJ_DUTY"})),
            new Pair<>(DataChannel.COOLANT, ListUtils.listOf(new String[]{"P2",  "OBD_05"}))

    });

    /**
     * Highest finite DAM seen across all calls; nothing in this class clears it.
     */
    public static volatile Double peakValue = null;

    /**
     * Build a [SeverityInput] from the latest snapshot of readings.
     * Any field that the snapshot could not source stays `null`.
     */
    public static SeverityInput buildDerivedValues(TelemetrySnapshot snapshot) {
        // Dereferences snapshot up front, so a null snapshot throws before any reading is taken.
        snapshot.getClass();
        String damKey = findFirstPid(DataChannel.DAM, snapshot);
        Double dam = damKey != null ? snapshot.getValue(damKey) : null;
        // First throttle PID that currently has a value
        String throttleKey = null;
        // Throttle is not in pidCandidates; its own list, throttlePids, is scanned in order.
        Iterator throttleIterator = throttlePids.iterator();
        do {
            if (!throttleIterator.hasNext()) break;
            Object candidate = throttleIterator.next();
            if (snapshot.getValue((String) candidate) != null) {
                throttleKey = (String) candidate;
                break;
            }
        } while (true);
        String rpmKey = findFirstPid(DataChannel.RPM, snapshot);
        Double rpm = rpmKey != null ? snapshot.getValue(rpmKey) : null;
        String boostKey = findFirstPid(DataChannel.BOOST, snapshot);
        // Stays null when no boost key has a value or readBoostKpa cannot produce a result.
        Double boostPsi = boostKey != null ? readBoostKpa(snapshot, boostKey) : null;
        // Commanded boost target
        Iterator targetIterator = ListUtils.listOf(new String[]{"E120", "E36", "E90"}).iterator();
        String boostTargetKey = null;
        do {
            if (!targetIterator.hasNext()) break;
            Object candidate = targetIterator.next();
            if (snapshot.getValue((String) candidate) != null) {
                boostTargetKey = (String) candidate;
                break;
            }
        } while (true);
        Double boostTarget = boostTargetKey != null ? readBoostKpa(snapshot, boostTargetKey) : null;
        String afrKey = findFirstPid(DataChannel.AFR, snapshot);
        Double afrLambda;
        if (afrKey != null) {
            // Unboxing is safe here because findFirstPid only returns keys whose value is
            // non-null; a missing unit is passed on as an empty string.
            double afrValue = snapshot.getValue(afrKey);
            String afrUnits = (String) snapshot.units.get(afrKey);
            afrLambda = FlowUtils.toLambda(afrValue, afrUnits != null ? afrUnits : "");
        } else {
            afrLambda = null;
        }
        // Commanded lambda (OBD PID 44)
        Number v = (Number) snapshot.getValue("OBD_44");
        // The fixed unit string "lambda" is passed, whatever unit the snapshot holds for this key.
        Double afrCommanded = v != null ? FlowUtils.toLambda(((Number) v).doubleValue(), "lambda") : null;
        Double tpsPct = throttleKey != null ? snapshot.getValue(throttleKey) : null;
        String fbkcKey = findFirstPid(DataChannel.FBKC, snapshot);
        Double fbkc = fbkcKey != null ? snapshot.getValue(fbkcKey) : null;
        String flkcKey = findFirstPid(DataChannel.FLKC, snapshot);
        Double flkc = flkcKey != null ? snapshot.getValue(flkcKey) : null;
        // Peak DAM, updated only from finite readings
        Double peak;
        // The check fails for NaN and infinities, so those readings leave the peak alone but the
        // stored peak is still reported; for example, readings 0.8 then 1.0 give a peak of 1.0,
        // and a later NaN keeps it at 1.0.
        if (dam != null && Math.abs(((Number) dam).doubleValue()) <= Double.MAX_VALUE) {
            Double previousPeak = peakValue;
            if (previousPeak == null || dam > previousPeak) {
                peakValue = dam;
            }
            peak = peakValue;
        } else {
            peak = peakValue;
        }
        // The fallback key is tried only when the first key has no value in the snapshot.
        Double iatF = readFahrenheit(snapshot, "P11");
        if (iatF == null) iatF = readFahrenheit(snapshot, "OBD_0F");
        String dutyKey = findFirstPid(DataChannel.DUTY, snapshot);
        Double duty = dutyKey != null ? snapshot.getValue(dutyKey) : null;

        Double coolantF = readFahrenheit(snapshot, "P2");
        if (coolantF == null) coolantF = readFahrenheit(snapshot, "OBD_05");

        // Seconds spent at wide-open throttle (TPS >= 90), measured from the latched start time
        Double secondsAtWot;
        if (throttleKey != null) {
            Double tps = snapshot.getValue(throttleKey);
            if (tps != null) {
                if (!(tps < 90.0)) {
                    long startMs;
                    Long latched = cachedTimestamp;
                    if (latched != null) {
                        startMs = latched;
                    } else {
                        Long ms = snapshot.getSampleTimestamp(throttleKey);
                        startMs = ms != null ? ms : snapshot.timestampMillis;
                        cachedTimestamp = startMs;
                    }
                    String afr2Key = findFirstPid(DataChannel.AFR, snapshot);
                    Long nowMs = afr2Key != null ? snapshot.getSampleTimestamp(afr2Key) : null;
                    if (nowMs == null) { nowMs = snapshot.timestampMillis;
                    }
                    double elapsed = (nowMs - startMs) / 1000.0;
                    secondsAtWot = elapsed < 0.0 ? 0.0 : elapsed;
                } else {
                    // Dropping below 90 clears the latch, so the next wide-open-throttle window
                    // measures from a fresh start.
                    cachedTimestamp = null;
                    secondsAtWot = null;
                }
            } else {
                // A throttle reading with no value also ends the window.
                cachedTimestamp = null;
                secondsAtWot = null;
            }
        } else {
            // With no throttle key available there is no window, so the latch is reset.
            cachedTimestamp = null;
            secondsAtWot = null;
        }

        return new SeverityInput(rpm, boostPsi, boostTarget, afrLambda, afrCommanded, tpsPct, fbkc, flkc, dam, peak, iatF, duty, coolantF, secondsAtWot);
    }

    /** First-match PID key for a channel, or null if none present in this snapshot. */
    public static String findFirstPid(DataChannel channel, TelemetrySnapshot snapshot) {
        channel.getClass();
        Object match = null;
        List candidates = (List) pidCandidates.get(channel);
        if (candidates != null) {
            Iterator iterator = candidates.iterator();
            while (true) {
                if (!iterator.hasNext()) break;
                Object candidate = iterator.next();
                if (snapshot.getValue((String) candidate) != null) {
                    match = candidate;
                    break;
                }
            }
            return (String) match;
        } else return null;
    }

    // Start of the current wide-open-throttle window; cleared as soon as TPS drops below 90.
    public static volatile Long cachedTimestamp = null;
    /**
     * Throttle candidates in priority order, used by buildDerivedValues.
     */
    public static final List throttlePids = ListUtils.listOf(new String[]{"P13", "OBD_11"});

    /**
     * Converts the reading to psi using its unit. When the unit mentions neither "sea level" nor
     * "absolute", and the key is not OBD_0B (which is always treated as absolute), the converted
     * value is returned as is. Otherwise it is made relative to barometric pressure: absolute
     * gives value minus baro, and sea level gives value plus 14.696 minus baro. For example,
     * absolute 20.0 with baro 14.5 gives 5.5.
     */
    public static Double readBoostKpa(TelemetrySnapshot snapshot, String pidKey) {
        Double raw = snapshot.getValue(pidKey);
        Map units = snapshot.units;
        if (raw != null) {
            double vRaw = raw;
            String uRaw = (String) units.get(pidKey);
            if (uRaw == null) uRaw = "";
            Double dRaw = FlowUtils.toPsi(vRaw, uRaw);
            if (dRaw != null) {
                double dkpaRaw = dRaw;
                boolean unitIsSeaLevel = StringUtils.contains(uRaw, "sea level", true);
                boolean unitIsAbsolute = StringUtils.contains(uRaw, "absolute", true) || pidKey.equals("OBD_0B");
                if (!unitIsSeaLevel && !unitIsAbsolute) {
                    return dRaw;
                }
                // Barometric reference: first baro PID with a value, kept only when plausible
                Iterator baroIterator = ListUtils.listOf(new String[]{"P24", "OBD_33"}).iterator();
                String baroKey = null;
                // Only the first baro key with a value is considered; if it falls outside the
                // range, the next key is not tried and the result is null.
                while (baroIterator.hasNext()) {
                    Object candidate = baroIterator.next();
                    if (snapshot.getValue((String) candidate) != null) {
                        baroKey = (String) candidate;
                        break;
                    }
                }
                Double baro = baroKey != null ? snapshot.getValue(baroKey) : null;
                if (baro != null) {
                    double vB = baro;
                    String uB = (String) units.get(baroKey);
                    if (uB == null) uB = "";
                    Double dB = FlowUtils.toPsi(vB, uB);
                    if (dB != null) {
                        double db = dB;
                        // Baro readings outside 7.0 to 16.5 psi are rejected, which makes the
                        // whole boost result null.
                        baro = 7.0 <= db && db <= 16.5 ? dB : null;
                    } else {
                        baro = null;
                    }
                }
                return baro != null ? dkpaRaw + (unitIsSeaLevel ? 14.696 : 0.0) - baro : null;
            }
        }
        return null;
    }

    /**
     * Convert a reading to fahrenheit when its unit is "C", "°C" or "degC"; other readings are returned unchanged.
     */
    public static Double readFahrenheit(TelemetrySnapshot snapshot, String pidKey) {
        snapshot.getClass();
        Double raw = snapshot.getValue(pidKey);
        if (raw != null) {
            double vRaw = raw;
            Object u = snapshot.units.get(pidKey);
            // The unit is trimmed before it is compared, so " C " also counts as Celsius; a key
            // with no unit returns the raw value.
            String uNorm = u != null ? (StringUtils.trim((String) u)).toString() : null;
            if (Intrinsics.areEqual(uNorm, "C") || Intrinsics.areEqual(uNorm, "°C") || StringUtils2.textEquals(uNorm, "degC")) {
                // For example, 90 C becomes 90 * 9 / 5 + 32 = 194.
                return vRaw * 9.0 / 5.0 + 32.0;
            } else return raw;
        } else return null;
    }

}
