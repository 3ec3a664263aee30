package unnamed;

/**
 * How the camera preview fills its view: FILL types cover the view and may crop the picture, FIT
 * types show the whole picture and may letterbox it; each aligns to the start, the center or the
 * end. ViewportTransform maps the ordinals, so the order matters.
 */
public enum PreviewScaleType {
    FILL_START,
    FILL_CENTER,
    FILL_END,
    FIT_START,
    FIT_CENTER,
    FIT_END
}
