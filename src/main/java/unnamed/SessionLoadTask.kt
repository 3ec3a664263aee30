package unnamed

import kotlin.Unit

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * Demo mode's jobs of a LiveSession, for the vehicle selection in force:
 * 10 marks the demo data as set up for the selection (ConnectionManager.clearMockData removes
 * the mark); 13 is the sampling loop that plays an engine in place of the ECU, one sample every
 * 50 ms, until cancelled.
 */
class SessionLoadTask(
    private val session: LiveSession,
    private val selection: ConnectionSelection,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 10) {
            session.manager.application.getSharedPreferences("mock_data_init", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("initialized_v3", true)
                .putString("last_selection_v2", selection.toJson().toString())
                .apply()
            return
        }
        session.startedAt = System.currentTimeMillis()
        session.manager.appLog("[MOCK] demo session started for ${selection.vehicleFamilyId}")
        SimulationLoop(FlowCollector { state ->
            val readings = readings(state)
            // The demo's channels stand as the car's definitions, so logs, pickers and CONNECT list them.
            if (session.manager.paramSnapshot == null) {
                session.manager.paramSnapshot =
                    EcuDefinitions(readings.map { ChannelDescriptor(it.parameterId, it.name, -1, 0, Linear(1.0), it.unit) })
            }
            session.publishAll(readings)
        })
    }

    private fun readings(state: SimulationState): List<ParameterValue> =
        CHANNELS.map { (channel, read) -> ParameterValue(channel.id, channel.name, read(state), channel.unit) }

    companion object {
        /**
         * The SSM demo's channels and the sample quantity each reads: the SSM ids the DRIVE cells, voice
         * STATUS and HEALTH read (P8 rpm, P25 boost, P58 AFR, E10 feedback and P91 fine knock, P90 DAM; the
         * ids of the demo streams AfrCalculationJob and simulatePidValue), named as the demo's definitions.
         */
        @JvmField
        val CHANNELS: List<Pair<ParamEntry, (SimulationState) -> Double>> = listOf(
            ParamEntry("P8", "RPM", "rpm") to { s -> s.altitude.toDouble() },
            ParamEntry("P25", "Boost", "psi") to { s -> s.mapKpa },
            ParamEntry("P13", "Throttle", "%") to { s -> s.hold },
            ParamEntry("P2", "Coolant", "\u00b0C") to { s -> s.ectC },
            ParamEntry("P17", "Battery", "V") to { s -> s.vpwrVolts },
            ParamEntry("E10", "Feedback knock correction", "\u00b0") to { s -> s.mapMinKpa },
            ParamEntry("P91", "Fine learning knock correction", "\u00b0") to { _ -> 0.0 },
            ParamEntry("P90", "Dynamic advance multiplier", "") to { _ -> 1.0 },
            ParamEntry("P12", "MAF", "g/s") to { s -> s.mafGps },
            ParamEntry("P10", "Ignition timing", "\u00b0") to { s -> s.cgobHold },
            ParamEntry("P11", "Intake temp", "\u00b0C") to { s -> s.ignitionDeg },
            ParamEntry("INJECTOR_PW", "Injector pulse", "ms") to { s -> s.ipwMs },
            ParamEntry("OIL_TEMP", "Oil temp", "\u00b0C") to { s -> s.wgdcPercent },
            ParamEntry("P58", "AFR", "AFR") to { s -> 14.7 * s.rho },
        )
    }
}
