package unnamed;

/**
 * The size class of a camera output in a stream combination, from the smallest to the largest;
 * NOT_SUPPORT marks a size that fits no class. Comparisons use the declaration order.
 */
public enum ResolutionQuality {
    VGA,
    S720P_16_9,
    PREVIEW,
    S1440P_4_3,
    RECORD,
    MAXIMUM,
    ULTRA_MAXIMUM,
    NOT_SUPPORT
}
