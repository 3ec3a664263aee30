/*
 * Picks one call on host by variant: 0 and 1 use a new ElmInitializer, any other value an
 * ObdAdapter command.
 */
package unnamed

class TimedCommandRunner(private val variant: Int) : suspend (Transport) -> Any? {

    override suspend fun invoke(host: Transport): Any? = when (variant) {
        0 ->
            ElmInitializer().checkConnection(host)
        1 ->
            ElmInitializer().readSensorData(host)
        else ->
            ObdAdapter(host).sendCommand("0101", 2000L)
    }
}
