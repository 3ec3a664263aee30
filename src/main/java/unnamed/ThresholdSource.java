package unnamed;

/**
 * Where a threshold value comes from: the built-in defaults or notes on the ROM's maps.
 */
public enum ThresholdSource {
    DEFAULT,
    MAP_NOTES
}
