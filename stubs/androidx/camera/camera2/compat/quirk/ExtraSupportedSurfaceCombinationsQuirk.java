package androidx.camera.camera2.compat.quirk;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for CameraX's list of devices whose cameras support more stream combinations than their
 * hardware level promises (CameraX is not on the class path). c holds whole model names (upper case)
 * and d model prefixes; both are empty here, so no device is given extra combinations and the
 * callers keep to what the hardware level promises.
 */
public final class ExtraSupportedSurfaceCombinationsQuirk {
    public static final Set<String> c = Collections.emptySet();

    public static final Set<String> d = Collections.emptySet();

    private ExtraSupportedSurfaceCombinationsQuirk() {
    }
}
