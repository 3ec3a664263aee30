package unnamed;

import java.util.HashMap;

/**
 * The profile sets of one camera, by dynamic range.
 */
public final class QualityProfileCache {
    public final HashMap<ProfileQuery, QualityProfileSet> sets = new HashMap<>();

    public QualityProfileSet profilesFor(ProfileQuery query) {
        return sets.get(query);
    }
}
