package unnamed;

import java.util.Locale;
import java.util.Map;

/**
 * One live frame for the DRIVE page widgets (ViewProvider.setListener): the latest telemetry
 * snapshot with its derived inputs, each channel's severity under the active thresholds, the
 * display units and the frame's flags. DriveFragment.pushTelemetry builds one per snapshot and
 * hands it to every built page; the widgets read it under their own names.
 */
public final class Reading {
    public final TelemetrySnapshot snapshot;
    public final DisplayUnits units;
    /** The active thresholds (also read as profile). */
    public final RomThresholdProfile thresholds;
    public final RomThresholdProfile profile;
    /** The inputs the widgets show, with the mixture as an AFR (SeverityInput holds lambda). */
    public final SeverityInput severityInput;
    /** DataChannel to Severity2 (also read as cautions and statuses). */
    public final Map severities;
    public final Map cautions;
    public final Map statuses;
    public final BoostSample boost;
    /** A new session or a dropped link: charts and peaks start over. */
    public final boolean reset;
    public final boolean resetHistory;
    public final boolean resetRequested;
    /** Whether the widgets redraw their text on this frame. */
    public final boolean refreshText;
    public final boolean detailed;
    public final boolean renderFrame;
    public final boolean ready;
    /** A pull log is being recorded. */
    public final boolean recording;
    public final boolean sessionActive;
    /** The link gives only standard OBD-II values, so enhanced (SSM) values cannot come. */
    public final boolean ssmRequired;
    public final double redlineRpm;
    public final double maxRpm;

    public Reading(TelemetrySnapshot snapshot, DisplayUnits units, RomThresholdProfile thresholds,
            boolean reset, boolean refreshText, boolean recording) {
        this.snapshot = snapshot;
        this.units = units;
        this.thresholds = thresholds;
        this.profile = thresholds;
        SeverityInput input = ObdValueReader.buildDerivedValues(snapshot);
        this.severities = ThresholdMaps.withThresholds(input, thresholds);
        this.cautions = severities;
        this.statuses = severities;
        this.severityInput = new SeverityInput(input.rpm, input.boostPsi, input.boostTargetPsi,
                input.afrActual != null ? input.afrActual * 14.7d : null,
                input.afrCommanded != null ? input.afrCommanded * 14.7d : null,
                input.tpsPct, input.fbkc, input.flkc, input.dam, input.damSessionBaseline, input.iatF,
                input.dutyPct, input.coolantF, input.wotHeldSec);
        this.boost = new BoostSample(input.boostPsi, input.boostTargetPsi);
        this.reset = reset;
        this.resetHistory = reset;
        this.resetRequested = reset;
        this.refreshText = refreshText;
        this.detailed = refreshText;
        this.renderFrame = refreshText;
        this.ready = refreshText;
        this.recording = recording;
        this.sessionActive = recording;
        boolean enhanced = false;
        for (Object key : snapshot.values.keySet()) {
            if (String.valueOf(key).matches("[PE]\\d+")) {
                enhanced = true;
                break;
            }
        }
        this.ssmRequired = !snapshot.values.isEmpty() && !enhanced;
        Double redline = thresholds.redlineRpm.value;
        this.redlineRpm = redline != null ? redline : 6500.0d;
        // The scale ends at the next whole thousand at least 500 rpm past the redline: 6000 gives 7000.
        this.maxRpm = Math.ceil((this.redlineRpm + 500.0d) / 1000.0d) * 1000.0d;
    }

    /** The frame that the pages are handed (the frame itself: it is never changed). */
    public final Reading snapshot() {
        return this;
    }

    /** The first of the keys that has a value, in display units; null when none has. */
    public final Double firstReading(String... keys) {
        for (String key : keys) {
            Double raw = snapshot.getValue(key);
            if (raw != null) {
                String unit = (String) snapshot.units.get(key);
                if (unit == null) {
                    return raw;
                }
                return UnitConverter.convert(raw, unit, units.formatUnit(unit));
            }
        }
        return null;
    }

    public final Double reading(String key) {
        return firstReading(key);
    }

    public final Double value(String key) {
        return firstReading(key);
    }

    public final Double valueFor(String... keys) {
        return firstReading(keys);
    }

    public final Double firstValue(String... keys) {
        return firstReading(keys);
    }

    /** Road speed in the display unit. */
    public final Double speed() {
        return firstReading("P9", "OBD_0D");
    }

    /** The gear the ECU reports (a parameter named ..GEAR), or null. */
    public final Integer gear() {
        for (Object key : snapshot.values.keySet()) {
            if (String.valueOf(key).toUpperCase(Locale.ROOT).endsWith("GEAR")) {
                Double gear = snapshot.getValue((String) key);
                if (gear != null) {
                    return (int) Math.round(gear);
                }
            }
        }
        return null;
    }

    /** A boost pressure (psi) in the display unit. */
    public final Double convertPressure(Double psi) {
        if (psi == null) {
            return null;
        }
        return units.pressureBar ? psi / 14.50377d : psi;
    }

    /**
     * The SAE J1349 correction factor from the barometric pressure and the intake air temperature
     * readings, or null when either is missing.
     */
    public static Double saeCorrection(TelemetrySnapshot snapshot, String baroKey, String iatKey) {
        Double baro = snapshot.getValue(baroKey);
        Double iatF = ObdValueReader.readFahrenheit(snapshot, iatKey);
        if (baro == null || iatF == null) {
            return null;
        }
        String unit = (String) snapshot.units.get(baroKey);
        Double psi = FlowUtils.toPsi(baro, unit == null ? "" : unit);
        if (psi == null || psi <= 0.0d) {
            return null;
        }
        double kpa = psi / 0.1450377d;
        double kelvin = (iatF - 32.0d) * 5.0d / 9.0d + 273.15d;
        return 1.18d * (99.0d / kpa) * Math.sqrt(kelvin / 298.0d) - 0.18d;
    }
}
