package unnamed

/**
 * A live link that polls a chosen set of ECU parameters. The manager hands it the selection and
 * the unit preferences, and reads back its rate and the ids it polls.
 */
interface EcuConnection : ActiveScreen {
    /** The ids asked for; the poller rebuilds [cachedPlan] from them when it is cleared. */
    var requestedIds: Set<ParameterId>

    var cachedPlan: Any?

    val sampleRate: Double

    /** Called when the link changes the set it polls (a parameter turned out unreadable). */
    var onParametersChanged: Any?

    fun activeIds(): Set<ParameterId>

    fun setUnitPreferences(preferences: Any?)

    fun setActiveParameters(ids: Any?)

    fun protocol(): ProtocolType

    companion object {
        @JvmStatic
        fun log(message: String) = ConnectionManager.logConnection(message)
    }
}
