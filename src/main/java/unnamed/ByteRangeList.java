/*
 * Pairs an int with a list of items; toString shows the name Resource.nameOf gives for the int.
 */
package unnamed;

import java.util.ArrayList;

public final class ByteRangeList {
    public final ArrayList items;
    public final int value;

    public ByteRangeList(int i, ArrayList arrayList) {
        value = i;
        items = arrayList;
    }

    @Override
    public final String toString() {
        return Resource.nameOf(value);
    }
}
