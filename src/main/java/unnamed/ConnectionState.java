/*
 * Six connection states, with a demo state beside the live-link states.
 */
package unnamed;

public enum ConnectionState {
    DEMO,
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    STALE,
    ERROR;

    ConnectionState() {
    }
}
