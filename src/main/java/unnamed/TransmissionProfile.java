/*
 * Value object for a named gearbox with ordered gear ratios and a final drive ratio; equality,
 * hash and text form all include the fixed tire circumference.
 */
package unnamed;

import java.util.List;

/**
 * Vehicle transmission profile. The tire circumference is fixed at 1.96 m.
 */
public final class TransmissionProfile {
    public final String name;
    /**
     * Compared with List.equals, so the order of the ratios matters.
     */
    public final List gearRatios;
    public final double finalDrive;

    public TransmissionProfile(String name, List gearRatios, double finalDrive) {
        this.name = name;
        this.gearRatios = gearRatios;
        this.finalDrive = finalDrive;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TransmissionProfile) {
                TransmissionProfile other = (TransmissionProfile) o;
                if (name.equals(other.name) && gearRatios.equals(other.gearRatios)
                        && Double.compare(finalDrive, other.finalDrive) == 0 && Double.compare(1.96, 1.96) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int withRatios = HashHelper.mixObject(name.hashCode() * 31, 31, this.gearRatios);
        int withFinalDrive = HashHelper.mixDouble(finalDrive, withRatios, 31);
        // Adding the constant's hash shifts every result equally, so equal profiles still get
        // equal hashes.
        return Double.hashCode(1.96) + withFinalDrive;
    }

    @Override
    public final String toString() {
        return "TransmissionProfile(name=" + name + ", gearRatios=" + gearRatios + ", finalDrive=" + finalDrive
                + ", tireCircumferenceM=1.96)";
    }
}
