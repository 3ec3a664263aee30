package unnamed;

/**
 * The DRIVE screen's record of the connection state it last saw and since when; readings older
 * than connectionSince are not shown.
 */
public final class StateTracker {
    public Object currentState;
    public long connectionSince;
}
