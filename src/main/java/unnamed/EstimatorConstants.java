package unnamed;

import java.util.List;

/**
 * The gearbox the power and gear estimates assume: the set chosen in setup ("transmission_profile"),
 * else the one the VIN points to, else the first known set; and the gear that an engine speed and
 * road speed give through it.
 */
public final class EstimatorConstants {
    /** Rolling circumference of the assumed tire (225/45R17), in metres. */
    public static final double TIRE_CIRCUMFERENCE_M = 1.993;
    /** The set used when nothing else is known. */
    public static final TransmissionProfile transmissionProfile = TransmissionProfiles.ALL.get(0);

    private EstimatorConstants() {
    }

    /** The chosen set (index stored in setup, -1 for none), else the VIN's, else the default. */
    public static TransmissionProfile resolveProfile(int storedIndex, String vin, Integer modelYear) {
        List<TransmissionProfile> all = TransmissionProfiles.ALL;
        if (storedIndex >= 0 && storedIndex < all.size()) {
            return all.get(storedIndex);
        }
        if (vin != null && vin.length() >= 8) {
            Integer index = TransmissionProfiles.indexFor(vin.substring(0, 3), vin.substring(3, 8));
            if (index != null) {
                return all.get(index);
            }
        }
        return transmissionProfile;
    }

    public static TransmissionProfile buildProfile(int storedIndex, String vin, Integer modelYear) {
        return resolveProfile(storedIndex, vin, modelYear);
    }

    /**
     * The gear (1-based) whose overall ratio is nearest to engine speed over wheel speed, or 0 when
     * the car is too slow (under 5 km/h) to tell.
     */
    public static int estimateGear(double rpm, double speedKmh, TransmissionProfile profile) {
        if (profile == null || !(speedKmh >= 5.0) || !(rpm > 0.0)) {
            return 0;
        }
        double wheelRpm = speedKmh * 1000.0 / 60.0 / TIRE_CIRCUMFERENCE_M;
        double ratio = rpm / wheelRpm;
        int best = 0;
        double bestError = Double.MAX_VALUE;
        List ratios = profile.gearRatios;
        for (int i = 0; i < ratios.size(); i++) {
            double overall = ((Number) ratios.get(i)).doubleValue() * profile.finalDrive;
            double error = Math.abs(overall - ratio);
            if (error < bestError) {
                bestError = error;
                best = i + 1;
            }
        }
        return best;
    }
}
