/*
 * Lists the eight states a link can be in, from RELEASED through CONFIGURED.
 */
package unnamed;

public enum LinkState {
    RELEASED,
    RELEASING,
    CLOSED,
    PENDING_OPEN,
    CLOSING,
    OPENING,
    OPEN,
    CONFIGURED
}
