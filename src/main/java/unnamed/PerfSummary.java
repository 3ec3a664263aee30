package unnamed;

import java.util.List;
import java.util.Map;

/** The PERF screen's summary: the best result by split or interval name, and the recent runs. */
public final class PerfSummary {
    public final Map bestByName;
    public final List recentRuns;

    public PerfSummary(Map bestByName, List recentRuns) {
        this.bestByName = bestByName;
        this.recentRuns = recentRuns;
    }
}
