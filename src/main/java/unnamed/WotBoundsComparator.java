package unnamed;

import java.util.Comparator;

/** Orders review events by their distance from the cursor on the current axis (RPM or time). */
public final class WotBoundsComparator implements Comparator {
    public final float axisValue;
    public final boolean rpmAxis;

    public WotBoundsComparator(float axisValue, boolean rpmAxis) {
        this.axisValue = axisValue;
        this.rpmAxis = rpmAxis;
    }

    @Override
    public final int compare(Object a, Object b) {
        return Float.compare(distance((ReviewEvent) a), distance((ReviewEvent) b));
    }

    private float distance(ReviewEvent event) {
        Float position = rpmAxis ? event.rpm : Float.valueOf(event.time);
        return position == null ? Float.POSITIVE_INFINITY : Math.abs(position - axisValue);
    }
}
