package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One combination of camera output surfaces that a device supports at the same time: the
 * format and size class of each surface, in the order they were added.
 */
public final class ConfigGroup {
    public final List<SurfaceConfig> configs = new ArrayList<>();

    public boolean add(SurfaceConfig config) {
        return configs.add(config);
    }
}
