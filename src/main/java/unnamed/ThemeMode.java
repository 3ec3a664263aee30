package unnamed;

/** The three lighting modes, each with its own EmberPalette. */
public enum ThemeMode {
    DAY,
    NIGHT,
    SUN
}
