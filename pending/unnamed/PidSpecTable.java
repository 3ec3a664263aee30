/*
 * Holds a fixed list of PID specs, each tying an inclusive PID range to a count and a value
 * decoder.
 */
package unnamed;

import kotlin.ranges.IntRange;
import java.util.List;

public abstract class PidSpecTable {
    /**
     * In every entry the count equals the range size, e.g. 142..173 holds 32 values; the
     * BitFieldReader entries use indices 0 to 7 in order.
     */
    public static final List SPECS = ListUtils.listOfAll(new PidSpec[]{
            new PidSpec(new IntRange(142, 173), 32, new ValueConverter(29)),
            new PidSpec(new IntRange(240, 243), 4, new BitFieldReader(0)),
            new PidSpec(new IntRange(291, 298), 8, new BitFieldReader(1)),
            new PidSpec(new IntRange(336, 340), 5, new BitFieldReader(2)),
            new PidSpec(new IntRange(352, 356), 5, new BitFieldReader(3)),
            new PidSpec(new IntRange(372, 378), 7, new BitFieldReader(4)),
            new PidSpec(new IntRange(449, 454), 6, new BitFieldReader(5)),
            new PidSpec(new IntRange(522, 525), 4, new BitFieldReader(6)),
            new PidSpec(new IntRange(611, 615), 5, new BitFieldReader(7))
    });
}
