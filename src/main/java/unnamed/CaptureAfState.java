package unnamed;

/** A capture result's Af state; UNKNOWN when the result does not report one. */
public enum CaptureAfState {
    UNKNOWN
}
