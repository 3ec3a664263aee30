package unnamed

import com.ecupulse.app.EcuPulseApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Joins alarm monitoring to the connection: the monitoring service (AlarmServiceHost) runs while a car, or demo
 * mode, is connected, and a started rule engine evaluates every live snapshot the connection publishes.
 */
object AlarmFeeds {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmStatic
    fun monitorWhileConnected(app: EcuPulseApp, connection: ConnectionManager): AlarmServiceHost {
        val host = AlarmServiceHost(app)
        host.job = scope.launch {
            connection.connectionState.collect { state ->
                host.enabled = state is DeviceConnected || state is ConnectedEcu
                host.applyState()
            }
        }
        return host
    }

    @JvmStatic
    fun evaluateSnapshots(engine: RuleEngine, app: EcuPulseApp): Job = scope.launch {
        app.getConnectionManager().events.filterIsInstance<TelemetrySnapshot>().collect { snapshot ->
            @Suppress("UNCHECKED_CAST")
            engine.evaluate(snapshot.values as Map<String, Double>, snapshot.timestampMillis)
        }
    }
}
