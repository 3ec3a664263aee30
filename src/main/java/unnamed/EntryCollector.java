package unnamed;

import java.util.ArrayList;

/** One camera stream combination: the configs of the streams that run together. */
public final class EntryCollector extends ArrayList<SurfaceConfig> {
}
