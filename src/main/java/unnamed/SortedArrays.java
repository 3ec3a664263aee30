package unnamed;

import java.util.Arrays;

/** Searches in sorted arrays of long values. */
public final class SortedArrays {
    private SortedArrays() {
    }

    /**
     * The index of the last element that is less than value (or equal to it, when inclusive), or 0
     * when there is none; of equal elements the first is taken.
     */
    public static int floorIndex(long[] array, long value, boolean inclusive) {
        return floorIndex(array, array.length, value, inclusive);
    }

    public static int floorIndex(LongArray array, long value, boolean inclusive) {
        return floorIndex(array.values, array.size, value, inclusive);
    }

    private static int floorIndex(long[] array, int size, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, 0, size, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (index + 1 < size && array[index + 1] == value) {
                index++;
            }
            if (inclusive) {
                while (index > 0 && array[index - 1] == value) {
                    index--;
                }
            } else {
                while (index > 0 && array[index - 1] == value) {
                    index--;
                }
                index--;
            }
        }
        return Math.max(0, index);
    }
}
