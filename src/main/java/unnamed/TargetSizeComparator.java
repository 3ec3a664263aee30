/*
 * Orders sizes by how close their area is to target, nearest first.
 */
package unnamed;

import android.util.Size;

import java.util.Comparator;

public final class TargetSizeComparator implements Comparator {
    public final int target;

    public TargetSizeComparator(int target) {
        this.target = target;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Size s1 = (Size) o1;
        Size s2 = (Size) o2;
        int t = this.target;
        // For target 1000, areas 900 and 1200 give 100 - 200 = -100, so the first size sorts
        // earlier.
        return Math.abs(SizeDefaults.area(s1) - t) - Math.abs(SizeDefaults.area(s2) - t);
    }
}
