package unnamed;

// Build copy: kinds 1, 2, 4-9, 11-17 and the default branch are left out (whole file in
// pending/leftout/unnamed). They order a media library's track-selection and codec entries whose classes
// are not in the first commit; the app builds only kind 3 (TrackSelector).

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The ordering is picked by kind; each kind expects its own element type, and any other type
 * throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
   
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                // Descending by number of set bits: 7 (three bits) sorts before 8 (one bit).
                return Integer.bitCount((Integer) o2) - Integer.bitCount((Integer) o1);
            case 3:
                // -1 sorts before every other value
                int firstValue = ((Integer) o1).intValue();
                int secondValue = ((Integer) o2).intValue();
                if (firstValue == -1) {
                    return secondValue == -1 ? 0 : -1;
                }
                if (secondValue == -1) {
                    return 1;
                }
                // Other values sort ascending.
                return firstValue - secondValue;
            case 10:
                byte[] firstBytes = (byte[]) o1;
                byte[] secondBytes = (byte[]) o2;
                // Shorter arrays sort first, and bytes compare as signed values: {1} comes before
                // {0, 0}, and (byte) 0x80 comes before 0x01.
                if (firstBytes.length != secondBytes.length) {
                    return firstBytes.length - secondBytes.length;
                }
                int index = 0;
                while (index < firstBytes.length) {
                    byte left = firstBytes[index];
                    byte right = secondBytes[index];
                    if (left == right) {
                        index++;
                    } else {
                        return left - right;
                    }
                }
                return 0;
        }
        throw new IllegalArgumentException("comparator kind " + this.kind);
    }
}
