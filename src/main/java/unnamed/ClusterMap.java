package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClusterMap {
    public final Map map;
    /** The same map: each cluster's entry maps a camera id to its set of configurations. */
    public final Map entries;

    /**
     * Keeps the given map itself, so its insertion order is what callers see.
     */
    public ClusterMap(LinkedHashMap map) {
        this.map = map;
        this.entries = map;
    }
}
