/*
 * Three connection modes as constants, with no fields or behavior.
 */
package unnamed;

public enum ConnectMode {
    CONNECT_TACTRIX,
    CONNECT_SERIAL,
    SHOW_CONNECT;

    private ConnectMode() {}
}
