package unnamed;

/** Why a scan failed. */
public enum ScanError {
    NOT_SUPPORTED,
    NO_PERMISSION,
    FAILED
}
