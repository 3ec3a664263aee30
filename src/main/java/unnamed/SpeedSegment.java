/*
 * Immutable time range in milliseconds with an int divisor, compared by value: equals needs the
 * exact same class and all three fields, and hashCode hashes the same three.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;

public final class SpeedSegment {
    public final long startTimeMs;
    public final long endTimeMs;
    public final int speedDivisor;

    public SpeedSegment(int i, long j, long j2) {
        // Start must be strictly before end, so an empty or reversed range such as 100 to 100
        // fails checkState.
        AppUtils.checkState(j < j2);
        this.startTimeMs = j;
        this.endTimeMs = j2;
        this.speedDivisor = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SpeedSegment.class != obj.getClass()) {
            return false;
        }
        SpeedSegment speedSegment = (SpeedSegment) obj;
        return this.startTimeMs == speedSegment.startTimeMs && this.endTimeMs == speedSegment.endTimeMs && this.speedDivisor == speedSegment.speedDivisor;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor));
    }

    @Override
    public final String toString() {
        String deviceInfo = MediaUtil.deviceInfo;
        Locale locale = Locale.US;
        // Example output: Segment: startTimeMs=0, endTimeMs=500, speedDivisor=2.
        return "Segment: startTimeMs=" + this.startTimeMs + ", endTimeMs=" + this.endTimeMs + ", speedDivisor=" + this.speedDivisor;
    }
}
