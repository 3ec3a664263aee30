/*
 * Orders review events by how close they are to a target point. The distance is measured in RPM or
 * in seconds depending on the flag.
 */
package unnamed;

import java.util.Comparator;

public final class DistanceComparator2 implements Comparator {
    public final boolean anchorByRpm;
    public final float atRpm;

    public DistanceComparator2(float target, boolean byRpm) {
        this.anchorByRpm = byRpm;
        this.atRpm = target;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ReviewEvent reviewEvent = (ReviewEvent) obj;
        boolean byRpm = this.anchorByRpm;
        // Example: target 3000 with byRpm set, events at 2800 and 3500 RPM give distances 200 and
        // 500, so the first sorts earlier.
        float firstValue = byRpm ? reviewEvent.atRpm.floatValue() : reviewEvent.atSec;
        float target = this.atRpm;
        Float firstDistance = Math.abs(firstValue - target);
        ReviewEvent reviewEvent2 = (ReviewEvent) obj2;
        return EcuPulseUtils.compareNullable(firstDistance, Math.abs((byRpm ? reviewEvent2.atRpm : Float.valueOf(reviewEvent2.atSec)).floatValue() - target));
    }
}
