package unnamed;

/**
 * The dynamic ranges a camera can record in, which DynamicRangeProfileMap pairs with the platform's
 * profile constants.
 */
public enum DynamicRangeKind {
    STANDARD,
    HLG10,
    HDR10,
    HDR10_PLUS,
    DOLBY_VISION_10_BIT,
    DOLBY_VISION_8_BIT
}
