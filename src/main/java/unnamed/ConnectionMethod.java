/*
 * Lists five ways to connect: scan, connect, Bluetooth, Wi-Fi and local network.
 */
package unnamed;

public enum ConnectionMethod {
    SCAN,
    CONNECT,
    BLUETOOTH,
    WIFI,
    LOCAL_NETWORK;
}
