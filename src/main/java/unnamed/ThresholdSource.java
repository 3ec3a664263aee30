package unnamed;

/**
 * Where a threshold value comes from: the built-in defaults, notes on the ROM's maps, or the
 * user's own entry.
 */
public enum ThresholdSource {
    DEFAULT,
    MAP_NOTES,
    USER
}
