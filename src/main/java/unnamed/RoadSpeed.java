/*
 * Value object holding gear ratios, final drive, an optional tire Coefficient, an optional GPS
 * speed scale and a reference circumference, with equals, hashCode and toString over all five
 * fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class RoadSpeed {
    public final List gearRatios;
    public final double finalDrive;
    public final Coefficient tire;
    public final Double gpsSpeedScale;
    public final double referenceCircumferenceM;

    public RoadSpeed(List gearRatios, double finalDrive, Coefficient tire, Double gpsSpeedScale, double referenceCircumferenceM) {
        this.gearRatios = gearRatios;
        this.finalDrive = finalDrive;
        this.tire = tire;
        this.gpsSpeedScale = gpsSpeedScale;
        this.referenceCircumferenceM = referenceCircumferenceM;
    }

    /**
     * No-argument form: an empty gear list, final drive 0.0, no tire or GPS scale, and a reference
     * circumference of 1.96.
     */
    public RoadSpeed() {
        this(EmptyList.INSTANCE, 0.0d, null, null, 1.96d);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoadSpeed)) {
            return false;
        }
        RoadSpeed other = (RoadSpeed) o;
        if (!Intrinsics.areEqual(this.gearRatios, other.gearRatios)) {
            return false;
        }
        // Double.compare rather than == makes NaN equal to NaN and keeps 0.0 and -0.0 unequal.
        if (Double.compare(this.finalDrive, other.finalDrive) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tire, other.tire)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gpsSpeedScale, other.gpsSpeedScale)) {
            return false;
        }
        return Double.compare(this.referenceCircumferenceM, other.referenceCircumferenceM) == 0;
    }

    @Override
    public final int hashCode() {
        int result = this.gearRatios.hashCode();
        int result2 = StringFormatter.mixHash(this.finalDrive, result * 31, 31);
        Coefficient coefficient = this.tire;
        // A null tire or GPS scale contributes 0; each step multiplies the running hash by 31
        // before the next field is added, in the same field order that equals checks.
        int result3 = (result2 + (coefficient == null ? 0 : coefficient.hashCode())) * 31;
        Double d = this.gpsSpeedScale;
        return Double.hashCode(this.referenceCircumferenceM) + ((result3 + (d != null ? d.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return "RoadSpeed(gearRatios=" + this.gearRatios + ", finalDrive=" + this.finalDrive + ", tire=" + this.tire + ", gpsSpeedScale=" + this.gpsSpeedScale + ", referenceCircumferenceM=" + this.referenceCircumferenceM + ")";
    }
}
