package unnamed;

import java.util.List;
import java.util.Set;

/**
 * A built capture configuration: the request template, the target surfaces, the options and the
 * capture callbacks.
 */
public final class StreamConfig {
    public final int templateType;
    public final Set surfaces;
    public final ReadableOptions options;
    public final List captureCallbacks;

    public StreamConfig(int templateType, Set surfaces, ReadableOptions options, List captureCallbacks) {
        this.templateType = templateType;
        this.surfaces = surfaces;
        this.options = options;
        this.captureCallbacks = captureCallbacks;
    }
}
