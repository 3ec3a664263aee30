package unnamed;

/**
 * The kind of a bound use case as a feature combination names it (CameraFactoryImpl
 * .resolveUseCaseType); MultiAdapter prints the names in its "needs ... or ..." messages.
 */
public enum UseCaseType {
    PREVIEW,
    IMAGE_CAPTURE,
    IMAGE_ANALYSIS,
    VIDEO_CAPTURE,
    STREAM_SHARING,
    UNDEFINED
}
