package unnamed;

/**
 * Fuel control state: closed loop, open loop, the open-loop and fault variants the standard
 * status reports, or unknown. Each has the short value and the state line a card shows, whether
 * it is a fault, and the label a gauge shows.
 */
public enum FuelMode {
    CL("CL", "CLOSED LOOP", false, "CLOSED LOOP"),
    OL("OL", "OPEN LOOP", false, "OPEN LOOP"),
    OL_DRIVE("OL", "OPEN LOOP · DRIVING", false, "OPEN LOOP · DRIVING"),
    OL_FAULT("OL", "OPEN LOOP · FAULT", true, "OPEN LOOP · FAULT"),
    CL_FAULT("CL", "CLOSED LOOP · FAULT", true, "CLOSED LOOP · FAULT"),
    UNKNOWN("—", "UNKNOWN", false, "LOOP MODE UNKNOWN");

    public final String value;
    public final String state;
    public final boolean fault;
    public final String label;

    FuelMode(String value, String state, boolean fault, String label) {
        this.value = value;
        this.state = state;
        this.fault = fault;
        this.label = label;
    }
}
