/*
 * Four protocol choices as constants, with no fields or behavior.
 */
package unnamed;

public enum ConnectionProtocol {
    KLINE,
    SSM_CAN,
    OBD,
    ESTIMATE;

    private ConnectionProtocol() {}
}
