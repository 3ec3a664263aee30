/*
 * Carries one BenchmarkResult as a run event, with equality and hash taken from that result alone,
 * so events for equal results compare equal.
 */
package unnamed;

/** A speed benchmark (0-60 MPH, 60-130 MPH, ...) was reached. */
public final class BenchmarkEvent extends RunEvent {
    public final BenchmarkResult result;

    public BenchmarkEvent(BenchmarkResult result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object other) {
        // The class is final, so instanceof here matches the exact class.
        return other instanceof BenchmarkEvent && result.equals(((BenchmarkEvent) other).result);
    }

    @Override
    public int hashCode() {
        return result.hashCode();
    }

    @Override
    public String toString() {
        return "BenchmarkEvent(result=" + result + ")";
    }
}
