package unnamed;

/** A capture result's Ae state; UNKNOWN when the result does not report one. */
public enum CaptureAeState {
    UNKNOWN
}
