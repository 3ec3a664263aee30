package unnamed;

/**
 * A role a live channel plays for the app's own logic (triggers, timing, estimates); the
 * connection resolves each role to the parameter id that carries it on the connected ECU.
 */
public enum TelemetryRole {
    RPM,
    SPEED,
    THROTTLE,
    IAT
}
