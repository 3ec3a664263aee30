/*
 * A CaptureTags backed by an android.util.ArrayMap; create() builds one over a new, empty map.
 */
package unnamed;

import android.util.ArrayMap;

public final class ArrayMapWrapper extends CaptureTags {
    public ArrayMapWrapper(ArrayMap arrayMap) {
        super(arrayMap);
    }

    public static ArrayMapWrapper create() {
        return new ArrayMapWrapper(new ArrayMap());
    }
}
