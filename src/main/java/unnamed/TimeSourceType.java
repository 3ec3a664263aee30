package unnamed;

/**
 * Auto-white-balance state of a capture result.
 */
public enum TimeSourceType {
    UNKNOWN,
    INACTIVE,
    METERING,
    CONVERGED,
    LOCKED
}
