package unnamed;

/** State of a wideband or sensor reading. */
public enum ParseStatus {
    NORMAL,
    STALE,
    UNKNOWN,
    FAULT,
    CALIBRATING,
    WARMUP
}
