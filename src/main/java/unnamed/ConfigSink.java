package unnamed;

/**
 * What a camera stream is used for.
 */
public enum ConfigSink {
    DEFAULT,
    PREVIEW,
    STILL_CAPTURE,
    VIDEO_RECORD,
    PREVIEW_VIDEO_STILL,
    VIDEO_CALL
}
