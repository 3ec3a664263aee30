package unnamed;

import java.util.List;

/**
 * What the event detector finds in one pull log: the pull's peak values and its flags (knock,
 * lean, overboost, fuel cut, gaps, lost signal), ordered by time.
 */
public final class PullAnalysis {
    public final PullPeaks stats;
    public final List flags;

    public PullAnalysis(PullPeaks stats, List flags) {
        this.stats = stats;
        this.flags = flags;
    }
}
