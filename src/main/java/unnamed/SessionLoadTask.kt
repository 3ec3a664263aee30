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

    // The readings carry the SSM ids the DRIVE cells, voice STATUS and HEALTH read (P8 rpm, P25 boost, P58 AFR,
    // E10 feedback and P91 fine knock, P90 DAM; the ids of the demo streams AfrCalculationJob and simulatePidValue).
    private fun readings(state: SimulationState): List<ParameterValue> = listOf(
        ParameterValue("P8", "RPM", state.altitude.toDouble(), "rpm"),
        ParameterValue("P25", "Boost", state.mapKpa, "psi"),
        ParameterValue("P13", "Throttle", state.hold, "%"),
        ParameterValue("P2", "Coolant", state.ectC, "\u00b0C"),
        ParameterValue("P17", "Battery", state.vpwrVolts, "V"),
        ParameterValue("E10", "Feedback knock correction", state.mapMinKpa, "\u00b0"),
        ParameterValue("P91", "Fine learning knock correction", 0.0, "\u00b0"),
        ParameterValue("P90", "Dynamic advance multiplier", 1.0, ""),
        ParameterValue("P12", "MAF", state.mafGps, "g/s"),
        ParameterValue("P10", "Ignition timing", state.cgobHold, "\u00b0"),
        ParameterValue("P11", "Intake temp", state.ignitionDeg, "\u00b0C"),
        ParameterValue("INJECTOR_PW", "Injector pulse", state.ipwMs, "ms"),
        ParameterValue("OIL_TEMP", "Oil temp", state.wgdcPercent, "\u00b0C"),
        ParameterValue("P58", "AFR", 14.7 * state.rho, "AFR")
    )
}
