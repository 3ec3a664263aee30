package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The pull review's views, in the order of its mode segments: TRACKS (one chart per channel),
 * NORM (the channels overlaid, normalised), SCATTER and TABLE. The ordinal is saved as "ui_mode".
 */
public enum ViewMode {
    TRACKS,
    NORM,
    SCATTER,
    TABLE;

    public static final List<ViewMode> VALUES = Collections.unmodifiableList(Arrays.asList(values()));
}
