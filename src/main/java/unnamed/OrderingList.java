package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ranks of dynamic ranges, lowest first: encoding kinds (0 unspecified, 1 SDR, 2 HDR
 * unspecified, 3 HLG, 4 HDR10, 5 HDR10+, 6 Dolby Vision) and bit depth levels (0 unspecified, 8,
 * 10). RecordComparator kinds 27 and 28 rank a Variant by its index here.
 */
public final class OrderingList {
    public static final List KIND_ORDER = Collections.unmodifiableList(Arrays.asList(0, 1, 2, 3, 4, 5, 6));
    public static final List LEVEL_ORDER = Collections.unmodifiableList(Arrays.asList(new LevelKey(0), new LevelKey(8), new LevelKey(10)));

    private OrderingList() {
    }
}
