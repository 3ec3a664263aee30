package unnamed

class TimedCommandRunner(private val variant: Int) : suspend (ObdAdapterHost) -> Any? {

    /**
     * Any variant other than 0 or 1 sends command 0101 with a 2000 ms limit.
     */
    override suspend fun invoke(host: ObdAdapterHost): Any? = when (variant) {
        0 ->
            ObdSession.checkConnection(host)
        1 ->
            ObdSession.readSensorData(host)
        else ->
            ObdSession(host).sendCommand("0101", 2000L)
    }
}
