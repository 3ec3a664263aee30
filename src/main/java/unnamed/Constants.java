/*
 * Defines ZERO as 0, assigning it in the static initializer.
 */
package unnamed;

import androidx.collection.LongSparseArray;

public abstract class Constants {
    public static final int ZERO;

    static {
        ZERO = 0;
        new LongSparseArray(0);
    }
}
