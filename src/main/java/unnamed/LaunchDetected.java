/*
 * Run event holding a single t0EpochMs value, compared by value.
 */
package unnamed;

public final class LaunchDetected extends RunEvent {
   public final double t0EpochMs;

   public LaunchDetected(double t0EpochMs) {
      this.t0EpochMs = t0EpochMs;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof LaunchDetected)) {
         return false;
      }

      LaunchDetected that = (LaunchDetected) other;
      // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching
      // Double.hashCode so equal events hash alike.
      return Double.compare(this.t0EpochMs, that.t0EpochMs) == 0;
   }

   @Override
   public final int hashCode() {
      return Double.hashCode(this.t0EpochMs);
   }

   @Override
   public final String toString() {
      return "LaunchDetected(t0EpochMs=" + this.t0EpochMs + ")";
   }
}
