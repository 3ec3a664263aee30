package unnamed;

/**
 * The accent a gauge cell asks for by key: its GaugeTheme and that theme's colour (null keeps the
 * palette's own accent).
 */
public final class ThemeAccent {
    public static final ThemeAccentLookup Companion = new ThemeAccentLookup();

    public final GaugeTheme theme;
    public final Integer color;

    public ThemeAccent(GaugeTheme theme) {
        this.theme = theme;
        this.color = theme.accentColor;
    }
}
