/*
 * Starts an ECU session through the connector's dispatcher and, on success, labels it with the
 * candidate's description, falling back to manualVin.
 */
package unnamed

internal suspend fun requestSession(
    config: BluetoothConnector,
    transport: Transport,
    protocol: Protocol,
    serverAddress: String,
    candidate: VinInfo?,
    manualVin: String
): ConnectedInfo? {
    val established = config.dispatcher.initEcu(transport, protocol, serverAddress, config.connection) ?: return null
    return established.copy(vehicleId = candidate?.describe() ?: manualVin)
}
