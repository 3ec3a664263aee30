package unnamed;

/**
 * States of the ECU link, from scanning through to disconnected.
 */
public enum ConnectionState2 {
    SCANNING,
    CONNECTING,
    HANDSHAKE,
    STREAMING,
    STALE,
    DISCONNECTED;
}
