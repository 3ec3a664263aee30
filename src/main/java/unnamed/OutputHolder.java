/*
 * Wraps one camera2 OutputConfiguration, and its toString prints the wrapped configuration inside
 * OutputHolder(...).
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

/**
 * Holds one platform output configuration.
 */
public final class OutputHolder {
    public final OutputConfiguration outputConfiguration;

    public OutputHolder(OutputConfiguration outputConfiguration) {
        this.outputConfiguration = outputConfiguration;
    }

    @Override
    public String toString() {
        return "OutputHolder(" + outputConfiguration + ")";
    }
}
