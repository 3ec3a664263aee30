package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Function2 compare (Int, Int) -> Int: closer to pivot first, tie → ascending value
 */
public final class DistanceComparator
        implements Function2 {

    public final int pivot;

    public DistanceComparator(int pivot) {
        this.pivot = pivot;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        int ia = (Integer) a;
        int ib = (Integer) b;
        // With pivot 5, 4 and 6 tie at distance 1, so 4 sorts first because it is smaller; 3 comes
        // after both.
        int distance = Math.abs(ia - this.pivot) - Math.abs(ib - this.pivot);
        return distance == 0
                ? Integer.signum(ia - ib)
                : Integer.signum(distance);
    }
}
