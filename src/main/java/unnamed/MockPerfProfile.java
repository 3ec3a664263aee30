/*
 * Immutable figures of one demo car: the keys of its speed and rpm channels, a label, and its
 * weight, times and power.
 */
package unnamed;

/** A demo car's performance figures, from which demo runs are made. */
public final class MockPerfProfile {
    public final String speedKey;
    public final String rpmKey;
    public final String label;
    public final double weightKg;
    public final double zeroToSixty;
    public final double quarterMile;
    public final double eighthMile;
    public final double horsepower;

    /**
     * Stores the arguments unchecked; the five doubles are all positional, so swapping two
     * compiles without error.
     */
    public MockPerfProfile(String speedKey, String rpmKey, String label, double weightKg, double zeroToSixty,
            double quarterMile, double eighthMile, double horsepower) {
        this.speedKey = speedKey;
        this.rpmKey = rpmKey;
        this.label = label;
        this.weightKg = weightKg;
        this.zeroToSixty = zeroToSixty;
        this.quarterMile = quarterMile;
        this.eighthMile = eighthMile;
        this.horsepower = horsepower;
    }
}
