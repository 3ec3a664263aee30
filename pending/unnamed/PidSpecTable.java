package unnamed;

import java.util.List;

public abstract class PidSpecTable {
    /**
     * Each spec's count equals the size of its inclusive range, for example 142..173 gives 32 and
     * 291..298 gives 8. Change both values together.
     */
    public static final List SPECS = ListUtils.listOfAll(new PidSpec[]{
            new PidSpec(new IntRange2(142, 173, 1), 32, new ValueConverter(29)),
            new PidSpec(new IntRange2(240, 243, 1), 4, new BitFieldReader(0)),
            new PidSpec(new IntRange2(291, 298, 1), 8, new BitFieldReader(1)),
            new PidSpec(new IntRange2(336, 340, 1), 5, new BitFieldReader(2)),
            new PidSpec(new IntRange2(352, 356, 1), 5, new BitFieldReader(3)),
            new PidSpec(new IntRange2(372, 378, 1), 7, new BitFieldReader(4)),
            new PidSpec(new IntRange2(449, 454, 1), 6, new BitFieldReader(5)),
            new PidSpec(new IntRange2(522, 525, 1), 4, new BitFieldReader(6)),
            new PidSpec(new IntRange2(611, 615, 1), 5, new BitFieldReader(7))
    });
}
