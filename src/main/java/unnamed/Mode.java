package unnamed;

/** Verification state of an ECU parameter found by a scan: confirmed by its answers, or set aside. */
public enum Mode {
    VERIFIED,
    QUARANTINED
}
