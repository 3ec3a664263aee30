package unnamed;

/**
 * The size class of a camera output in a stream combination, from the smallest to the largest;
 * NOT_SUPPORT marks a size that fits no class. Comparisons use the declaration order.
 * (ConfigFactory names the same classes CaptureResolution.)
 */
public enum ResolutionQuality {
    VGA,
    X_VGA,
    S720P_16_9,
    PREVIEW,
    S1080P_4_3,
    S1080P_16_9,
    S1440P_4_3,
    S1440P_16_9,
    UHD,
    RECORD,
    MAXIMUM,
    MAXIMUM_4_3,
    MAXIMUM_16_9,
    ULTRA_MAXIMUM,
    NOT_SUPPORT
}
