package unnamed;

/**
 * Finds a gauge cell's accent by its stored key; an unknown or null key gives EMBER.
 */
public final class ThemeAccentLookup {
    public static ThemeAccent forKey(String key) {
        for (GaugeTheme theme : GaugeTheme.entries) {
            if (theme.key.equals(key)) {
                return new ThemeAccent(theme);
            }
        }
        return new ThemeAccent(GaugeTheme.EMBER);
    }
}
