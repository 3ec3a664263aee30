/*
 * Presents an int array as a read-only list of boxed Integers: size, emptiness and element reads
 * go straight to the array, and searches accept only Integer arguments.
 */
package unnamed;

import java.util.RandomAccess;

public final class IntArrayList extends BaseList implements RandomAccess {
    /**
     * The list has no storage of its own; every method reads this array directly.
     */
    public final int[] values;

    public IntArrayList(int[] iArr) {
        super(0);
        this.values = iArr;
    }

    @Override
    public final int getSize() {
        return this.values.length;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Integer)) {
            return false;
        }
        // Any other Number with the same value is rejected above, so contains(5L) is false.
        return ArraysKt.contains(this.values, ((Number) obj).intValue());
    }

    @Override
    public final Object get(int i) {
        return Integer.valueOf(this.values[i]);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        }
        return ArraysKt.indexOf(this.values, ((Number) obj).intValue());
    }

    @Override
    public final boolean isEmpty() {
        return this.values.length == 0;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        }
        // Scans backwards from the last slot: for {3, 1, 3}, searching 3 returns 2 at the first
        // step, and an empty array returns -1 before the loop starts.
        int intValue = ((Number) obj).intValue();
        int[] iArr = this.values;
        int length = iArr.length - 1;
        if (length < 0) {
            return -1;
        }
        while (true) {
            int i = length - 1;
            if (intValue == iArr[length]) {
                return length;
            }
            if (i < 0) {
                return -1;
            }
            length = i;
        }
    }
}
