package unnamed;

/**
 * Fuel control state: closed loop, open loop, the open-loop and fault variants the standard
 * status reports, or unknown.
 */
public enum FuelMode {
    CL,
    OL,
    OL_DRIVE,
    OL_FAULT,
    CL_FAULT,
    UNKNOWN
}
