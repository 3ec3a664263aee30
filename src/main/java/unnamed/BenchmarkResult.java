/*
 * Holds a label and two nullable Double second counts, with value equality, hashing and a text
 * form over all three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BenchmarkResult {
    public final String label;
    public final Double trueSeconds;
    public final Double rolloutSeconds;

    public BenchmarkResult(String label, Double trueSeconds, Double rolloutSeconds) {
        this.label = label;
        this.trueSeconds = trueSeconds;
        this.rolloutSeconds = rolloutSeconds;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BenchmarkResult)) {
            return false;
        }
        BenchmarkResult other = (BenchmarkResult) o;
        // The label is dereferenced directly, so a null label throws here, while the two Double
        // fields go through a null-tolerant comparison.
        return this.label.equals(other.label)
                && Intrinsics.areEqual(this.trueSeconds, other.trueSeconds)
                && Intrinsics.areEqual(this.rolloutSeconds, other.rolloutSeconds);
    }

    @Override
    public final int hashCode() {
        int result = this.label.hashCode() * 31;
        // Each field folds in with a multiplier of 31; a null Double adds 0, so two results with
        // null in the same field hash alike.
        result = (result + (this.trueSeconds == null ? 0 : this.trueSeconds.hashCode())) * 31;
        return result + (this.rolloutSeconds == null ? 0 : this.rolloutSeconds.hashCode());
    }

    @Override
    public final String toString() {
        return "RunBenchmark(label=" + this.label + ", trueSec=" + this.trueSeconds + ", rolloutSec=" + this.rolloutSeconds + ")";
    }
}
