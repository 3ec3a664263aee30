package unnamed

/**
 * Opens the connection, publishes the stored and pending codes together with
 * the fragment's mode flags, and fills in the readiness map.
 */
internal class ObdSessionRunner(
    private val connectionManager: ConnectionManager,
    private val codesFragment: CodesFragment,
) {

    /**
     * A session without stored codes gets no readiness map, even when the engine could answer.
     */
    suspend fun run() {
        val result = connectionManager.readDtcs()
        codesFragment.storedCodes = result.stored
        codesFragment.pendingCodes = result.pending
        // Mode flags; a simulated session never reports either as unsupported.
        codesFragment.readUnsupported = !connectionManager.useMock && DtcEngine.readDisabled
        // OBD-II is unsupported only on a real session whose channel is an ExchangeChannel.
        codesFragment.obdIiUnsupported = !connectionManager.useMock &&
            connectionManager.channel is ExchangeChannel

        // Readiness is queried from the engine when supported; a simulated
        // session gets fixed sample values instead.
        if (connectionManager.capabilities().readinessSupported) {
            if (result.stored.isEmpty()) {
                codesFragment.readinessMap = null
            } else {
                val transport = connectionManager.dtcEngine.linkState.current.transport
                val adapter = connectionManager.dtcEngine.adapterState.current.adapter
                // The query runs only with transport and adapter present, the engine idle and
                // ASCII format; any other state leaves the map null instead of waiting.
                codesFragment.readinessMap = if (transport != null && adapter != null &&
                    !connectionManager.dtcEngine.busy.get() &&
                    connectionManager.dtcEngine.formatState.current.dataFormat == ProtocolType.OBD_ASCII
                ) {
                    connectionManager.dtcEngine
                        .exchange(adapter, ReadinessQuery(2, null, 1))
                } else null
            }
        } else if (connectionManager.useMock) {
            codesFragment.readinessMap = if (result.stored.isEmpty()) null else
                mapOf(
                    "OBD_0C" to 2150.0,   // RPM
                    "OBD_0B" to 98.0,     // MAP
                    "OBD_05" to 88.0,     // Coolant temp
                    "OBD_0D" to 0.0,      // Vehicle Speed
                    "OBD_11" to 14.0,     // Throttle position
                    "OBD_04" to 34.0,     // Engine load
                )
        } else {
            codesFragment.readinessMap = null
        }
    }
}
