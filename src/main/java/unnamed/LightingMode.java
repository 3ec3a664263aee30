package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The lighting override of the Appearance screen: AUTO follows the ambient light, DAY, NIGHT and
 * SUN pin their palette. The order is the order of the screen's segments.
 */
public enum LightingMode {
    AUTO("auto", "AUTO", null),
    DAY("day", "DAY", ThemeMode.DAY),
    NIGHT("night", "NIGHT", ThemeMode.NIGHT),
    SUN("sun", "SUN", ThemeMode.SUN);

    public static final List<LightingMode> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final String key;
    public final String label;
    private final ThemeMode mode;

    LightingMode(String key, String label, ThemeMode mode) {
        this.key = key;
        this.label = label;
        this.mode = mode;
    }

    /** The pinned palette, or null for AUTO. */
    public final ThemeMode toThemeMode() {
        return mode;
    }
}
