package unnamed;

/** How much the app knows about a watch's buttons or crown (Availability). */
public enum AvailabilityStatus {
    UNKNOWN,
    KNOWN,
    PARTIAL,
    DISCONNECTED
}
