package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Feeds the alarm rule engine: every live snapshot the connection publishes is evaluated against
 * the rules at the snapshot's time. The engine ignores the values while monitoring is stopped.
 */
object RuleEngineFeed {
    @JvmStatic
    fun attach(engine: RuleEngine, connection: ConnectionManager): Job =
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            connection.events.filterIsInstance<TelemetrySnapshot>().collect { snapshot ->
                @Suppress("UNCHECKED_CAST")
                engine.evaluate(snapshot.values as Map<String, Double>, snapshot.timestampMillis)
            }
        }
}
