package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Grades each derived reading against a threshold profile. A channel with no reading, or whose
 * thresholds have no value, is left out of the map.
 */
public final class ThresholdMaps {
    private ThresholdMaps() {
    }

    private static Double limit(ThresholdValue threshold) {
        return threshold != null ? threshold.value : null;
    }

    /** DANGER at or above danger, CAUTION at or above caution, otherwise OK. */
    private static Severity2 above(Double value, ThresholdValue caution, ThresholdValue danger) {
        Double c = limit(caution);
        Double d = limit(danger);
        if (d != null && value >= d) {
            return Severity2.DANGER;
        }
        if (c != null && value >= c) {
            return Severity2.CAUTION;
        }
        return c == null && d == null ? null : Severity2.OK;
    }

    /** DANGER at or below danger, CAUTION below caution (knock corrections are negative; a caution of 0 flags any). */
    private static Severity2 below(Double value, ThresholdValue caution, ThresholdValue danger) {
        Double c = limit(caution);
        Double d = limit(danger);
        if (d != null && value <= d) {
            return Severity2.DANGER;
        }
        if (c != null && value < c) {
            return Severity2.CAUTION;
        }
        return c == null && d == null ? null : Severity2.OK;
    }

    private static void put(Map map, DataChannel channel, Severity2 severity) {
        if (severity != null) {
            map.put(channel, severity);
        }
    }

    public static Map withThresholds(SeverityInput input, RomThresholdProfile profile) {
        LinkedHashMap map = new LinkedHashMap();
        if (input.boostPsi != null) {
            Double fuelCut = limit(profile.fuelCutPsi);
            Double over = limit(profile.boostOverCautionPsi);
            Severity2 severity = null;
            if (fuelCut != null && input.boostPsi >= fuelCut) {
                severity = Severity2.DANGER;
            } else if (over != null && input.boostTargetPsi != null && input.boostPsi > input.boostTargetPsi + over) {
                severity = Severity2.CAUTION;
            } else if (fuelCut != null || over != null) {
                severity = Severity2.OK;
            }
            put(map, DataChannel.BOOST, severity);
        }
        // The AFR limits apply under load only: at wide-open throttle a lean mixture is graded.
        if (input.afrActual != null) {
            boolean wot = input.tpsPct != null && input.tpsPct >= 90.0;
            Severity2 severity = above(input.afrActual * 14.7, profile.afrCaution, profile.afrDanger);
            put(map, DataChannel.AFR, wot || severity == null ? severity : Severity2.OK);
        }
        if (input.fbkc != null) {
            put(map, DataChannel.FBKC, below(input.fbkc, profile.fbkcCaution, profile.fbkcDanger));
        }
        if (input.flkc != null) {
            put(map, DataChannel.FLKC, below(input.flkc, null, profile.flkcDanger));
        }
        if (input.dam != null) {
            Double floor = limit(profile.damDangerBelow);
            Double drop = limit(profile.damDropDanger);
            Severity2 severity = null;
            if (floor != null && input.dam < floor) {
                severity = Severity2.DANGER;
            } else if (drop != null && input.damSessionBaseline != null && input.damSessionBaseline - input.dam >= drop) {
                severity = Severity2.DANGER;
            } else if (floor != null || drop != null) {
                severity = Severity2.OK;
            }
            put(map, DataChannel.DAM, severity);
        }
        if (input.iatF != null) {
            put(map, DataChannel.IAT, above(input.iatF, profile.iatCautionF, profile.iatDangerF));
        }
        if (input.dutyPct != null) {
            put(map, DataChannel.DUTY, above(input.dutyPct, profile.dutyCaution, profile.dutyDanger));
        }
        if (input.coolantF != null) {
            put(map, DataChannel.COOLANT, above(input.coolantF, profile.coolantCautionF, profile.coolantDangerF));
        }
        return map;
    }
}
