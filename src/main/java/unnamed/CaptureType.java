package unnamed;

/** Use-case types for the camera pipeline. */
public enum CaptureType {
    /**
     * Reordering constants changes their ordinals and any ordinal-based mapping.
     */
    IMAGE_CAPTURE,
    PREVIEW,
    IMAGE_ANALYSIS,
    VIDEO_CAPTURE,
    STREAM_SHARING,
    METERING_REPEATING;
}
