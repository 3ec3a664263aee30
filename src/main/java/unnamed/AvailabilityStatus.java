package unnamed;

/** How much the app knows about a watch's buttons or crown (Availability); the WEAR OS screen picks its text by this order. */
public enum AvailabilityStatus {
    UNKNOWN,
    DISCONNECTED,
    PARTIAL,
    KNOWN
}
