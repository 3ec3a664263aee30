package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The pulls list's filter, in the order of its segments: every pull, flagged pulls, today's pulls. */
public enum FilterMode {
    ALL,
    FLAGGED,
    TODAY;

    public static final List<FilterMode> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
