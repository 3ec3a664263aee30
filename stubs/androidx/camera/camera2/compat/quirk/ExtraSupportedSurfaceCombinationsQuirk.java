package androidx.camera.camera2.compat.quirk;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for CameraX's device list of cameras that support more stream combinations than their
 * hardware level promises (CameraX is vendored, not on the class path). c holds Google model names
 * (upper case, matched whole) and d Samsung model prefixes.
 */
public final class ExtraSupportedSurfaceCombinationsQuirk {
    public static final Set<String> c = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "PIXEL 6", "PIXEL 6 PRO", "PIXEL 7", "PIXEL 7 PRO", "PIXEL 8", "PIXEL 8 PRO")));

    public static final Set<String> d = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "SM-S921", "SM-S926", "SM-S928")));

    private ExtraSupportedSurfaceCombinationsQuirk() {
    }
}
