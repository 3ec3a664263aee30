package unnamed;

/**
 * States of the ECU link, from scanning through to disconnected.
 */
public enum ConnectionPhase {
    SCANNING,
    CONNECTING,
    HANDSHAKE,
    STREAMING,
    STALE,
    DISCONNECTED;
}
