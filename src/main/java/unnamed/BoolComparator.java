package unnamed;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders sizes by area, smallest first, or largest first when reversed.
 */
public final class BoolComparator implements Comparator<Size> {
    public final boolean reversed;

    public BoolComparator(boolean reversed) {
        this.reversed = reversed;
    }

    @Override
    public int compare(Size a, Size b) {
        int order = Long.signum((long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight());
        return reversed ? -order : order;
    }
}
