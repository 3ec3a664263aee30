/*
 * Immutable pairing of a time in milliseconds with a speed, compared and hashed by value.
 */
package unnamed;

public final class EcuSample {
    public final long timeMs;
    public final double speedKmh;

    /**
     * Arguments come speed first, then time, the reverse of the field order.
     */
    public EcuSample(double speedKmh, long timeMs) {
        this.timeMs = timeMs;
        this.speedKmh = speedKmh;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EcuSample)) return false;
        EcuSample that = (EcuSample) other;
        if (this.timeMs != that.timeMs) return false;
        // Double.compare makes NaN equal to itself and tells 0.0 from -0.0, unlike ==.
        return Double.compare(this.speedKmh, that.speedKmh) == 0;
    }

    public int hashCode() {
        int result = Long.hashCode(this.timeMs);
        result = result * 31 + Double.hashCode(this.speedKmh);
        return result;
    }

    public String toString() {
        return "EcuSample(tMs=" + this.timeMs + ", speedKmh=" + this.speedKmh + ")";
    }
}
