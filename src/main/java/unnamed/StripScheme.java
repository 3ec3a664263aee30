package unnamed;

/**
 * Colours of an EmberStripView's end zone. DEFAULT is the danger zone: danger fill with the
 * palette's text-on-danger colour.
 */
public enum StripScheme {
    DEFAULT;

    public final int endZoneColor(EmberPalette palette) {
        return palette.danger;
    }

    public final int endZoneTextColor(EmberPalette palette) {
        return palette.dangerTextOn;
    }
}
