package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The camera features that are registered for some camera: each feature maps to a ClusterMap whose
 * entries map a camera id to the set of its configurations with that feature. Empty until a
 * feature is registered.
 */
public final class FeatureRegistry {
    public static final String TAG = "FeatureRegistry";
    public static final Lazy<Map> featureMap = LazyKt.lazy(() -> new LinkedHashMap());

    private FeatureRegistry() {
    }
}
