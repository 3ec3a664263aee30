package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClusterMap {
    public final Map map;

    /**
     * Keeps the given map itself, so its insertion order is what callers see.
     */
    public ClusterMap(LinkedHashMap map) {
        this.map = map;
    }
}
