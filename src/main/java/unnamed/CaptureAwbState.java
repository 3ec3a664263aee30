package unnamed;

/** A capture result's Awb state; UNKNOWN when the result does not report one. */
public enum CaptureAwbState {
    UNKNOWN
}
