package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Gauge colour themes: they recolour the gauges' accent and numerals, never the alarm colours.
 * EMBER keeps the palette's own accent; key is what the settings and the gauge cells store.
 */
public enum GaugeTheme {
    EMBER("ember", "EMBER", null),
    ICE("ice", "ICE", 0xFF4FC3F7),
    LIME("lime", "LIME", 0xFFA5D65A),
    MONO("mono", "MONO", 0xFFE6E6E6);

    public static final List<GaugeTheme> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final String key;
    public final String label;
    /** The accent colour, or null for the palette's accent. */
    public final Integer accentColor;

    GaugeTheme(String key, String label, Integer accentColor) {
        this.key = key;
        this.label = label;
        this.accentColor = accentColor;
    }
}
