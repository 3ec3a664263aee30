package unnamed;

/**
 * How a run's ECU timing compares with GPS: the PERF screen shows VERIFIED as "GPS AGREES",
 * SLOPE_INVALID as "SLOPE INVALID" and UNVERIFIED as "ECU-TIMED" (by ordinal).
 */
public enum VerificationStatus {
    VERIFIED,
    SLOPE_INVALID,
    UNVERIFIED
}
