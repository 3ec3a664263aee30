/*
 * An immutable value whose equality and hash both use horsepower and rpm.
 */
package unnamed;

/** One point of a dyno curve: wheel horsepower at an rpm bucket. */
public final class SpeedPoint {
    public final double whp;
    public final int rpm;

    public SpeedPoint(double whp, int rpm) {
        this.whp = whp;
        this.rpm = rpm;
    }

    @Override
    public boolean equals(Object other) {
        // Double.compare treats NaN as equal to NaN and keeps 0.0 apart from -0.0, which matches
        // Double.hashCode in hashCode.
        return other instanceof SpeedPoint && Double.compare(whp, ((SpeedPoint) other).whp) == 0 && rpm == ((SpeedPoint) other).rpm;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(whp) * 31 + rpm;
    }

    @Override
    public String toString() {
        return "SpeedPoint(whp=" + whp + ", rpm=" + rpm + ")";
    }
}
